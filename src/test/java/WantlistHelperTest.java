/*
 * Runs the real application once per test: main opens the window, the empty invokeAndWait waits
 * for event-thread work queued before it, and the window is taken from the open frames; After
 * disposes it. The helpers find components by label or button text through a recursive search,
 * fill the text areas, click a tab's button on the event thread and read the result area. Each
 * test can then state its input lists and the exact output string.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.awt.Component;
import java.awt.Container;
import java.awt.Frame;
import java.lang.reflect.InvocationTargetException;
import java.time.LocalDate;
import java.time.format.TextStyle;
import java.util.Locale;

import javax.swing.AbstractButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JTabbedPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.JTextPane;
import javax.swing.SwingUtilities;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/**
 * Drives the window that main opens: types into its areas, clicks its buttons and check boxes.
 */
public class WantlistHelperTest {

    private WantlistHelper window;

    @Before
    public void start() throws Exception {
        WantlistHelper.main( new String[0] );
        SwingUtilities.invokeAndWait( () -> {} );
        // getFrames also returns frames disposed by earlier tests, so only displayable ones count;
        // if several qualify, the last one wins.
        for( Frame frame : Frame.getFrames() )
            if( frame instanceof WantlistHelper && frame.isDisplayable() )
                window = (WantlistHelper) frame;
    }

    @After
    public void close() throws Exception {
        SwingUtilities.invokeAndWait( () -> window.dispose() );
    }

    // First component of the type under c, with the given label or button text unless null
    static Component find( Container c, Class type, String text ) {
        // Depth-first: each child is tested before its own descendants, and an earlier sibling's
        // whole subtree before later siblings.
        for( Component child : c.getComponents() ) {
            String s = child instanceof JLabel ? ((JLabel) child).getText()
                    : child instanceof AbstractButton ? ((AbstractButton) child).getText() : null;
            if( type.isInstance( child ) && ( text == null || text.equals( s ) ) )
                return child;
            Component found = child instanceof Container ? find( (Container) child, type, text ) : null;
            if( found != null )
                return found;
        }
        return null;
    }

    // The text area beside a label
    private JTextArea area( String label ) {
        // The area is sought only inside the label's parent, so a label and its area must share a
        // container, and the first area there is taken.
        return (JTextArea) find( find( window, JLabel.class, label ).getParent(), JTextArea.class, null );
    }

    private void click( String tab, String button ) throws Exception {
        JTabbedPane tabs = (JTabbedPane) find( window, JTabbedPane.class, null );
        Container panel = (Container) tabs.getComponentAt( tabs.indexOfTab( tab ) );
        AbstractButton b = (AbstractButton) find( panel, AbstractButton.class, button );
        // An exception thrown by the button's action reaches the caller wrapped in
        // InvocationTargetException.
        SwingUtilities.invokeAndWait( () -> b.doClick() );
    }

    private void setWidth( String width ) {
        JLabel label = (JLabel) find( window, JLabel.class, "Width of output (in characters)" );
        ((JTextField) find( label.getParent(), JTextField.class, null )).setText( width );
    }

    private String generate( String button, String original, String changes ) throws Exception {
        area( "1. Enter Original Want List" ).setText( original );
        area( "2. Enter Changes" ).setText( changes );
        click( "Generator", button );
        return area( "3. New List" ).getText();
    }

    private String compare( String wanted, String available ) throws Exception {
        area( "1. Enter Want List" ).setText( wanted );
        area( "2. Enter Available Cards" ).setText( available );
        click( "Comparator", "Compare" );
        return area( "3. Results" ).getText();
    }

    @Test
    public void mainOpensTheWindowWithItsTabs() {
        assertTrue( window.isVisible() );
        assertEquals( "Alex Rowan's Want List Helper", window.getTitle() );
        assertEquals( JFrame.EXIT_ON_CLOSE, window.getDefaultCloseOperation() );
        assertTrue( ((JTextPane) find( window, JTextPane.class, null )).getText().startsWith( "Alex Rowan's Want List Helper" ) );
        JTabbedPane tabs = (JTabbedPane) find( window, JTabbedPane.class, null );
        assertEquals( 3, tabs.getTabCount() );
        assertEquals( "Generator", tabs.getTitleAt( 0 ) );
        assertEquals( "Comparator", tabs.getTitleAt( 1 ) );
        assertEquals( "Preferences", tabs.getTitleAt( 2 ) );
    }

    @Test
    public void addChangesLetsTheChangeWin() throws Exception {
        // The original expands to 1,3,4,5,10; the change 4* replaces the plain 4, because cards
        // are equal by number, and 2 is added, giving a sorted list.
        assertEquals( "1,2,3,4*,5,10", generate( "Add Changes", "1, 3+5, 10", "4*, 2" ) );
    }

    @Test
    public void removeChangesRemovesWhateverTheStatus() throws Exception {
        // 10 is removed; 4* and 2 were never in the list, so they change nothing, and 12* stays.
        assertEquals( "1,3,5,12*", generate( "Remove Changes", "1, 3+5, 10, 12*", "4*, 2, 10" ) );
    }

    @Test
    public void pendChangesMarksWantedCards() throws Exception {
        // 4, which came from the range 3+5, and 10 become pending; 2 is absent from the original,
        // so it is not added.
        assertEquals( "1,3,4*,5,10*,12*", generate( "Pend Changes", "1, 3+5, 10, 12*", "4*, 2, 10" ) );
    }

    @Test
    public void compareKeepsAvailableCardsThatAreWanted() throws Exception {
        // 7 is not wanted and is dropped, 5 appears only once, and 3 keeps its '*'.
        assertEquals( "3*,5,A10,A", compare( "1+5, A2, A10, B1, A", "3*, 7, 5, A10, A, 5" ) );
    }

    @Test
    public void eachClearEmptiesOnlyItsOwnTab() throws Exception {
        generate( "Add Changes", "1", "2" );
        compare( "1", "1" );
        click( "Generator", "Clear" );
        assertEquals( "", area( "1. Enter Original Want List" ).getText() );
        assertEquals( "", area( "2. Enter Changes" ).getText() );
        assertEquals( "", area( "3. New List" ).getText() );
        // The Comparator result from the earlier compare is untouched by the Generator's Clear.
        assertEquals( "1", area( "3. Results" ).getText() );
        click( "Comparator", "Clear" );
        assertEquals( "", area( "1. Enter Want List" ).getText() );
        assertEquals( "", area( "2. Enter Available Cards" ).getText() );
        assertEquals( "", area( "3. Results" ).getText() );
    }

    @Test
    public void listSyntaxReadsRangesPendingCardsAndRepeatedSeparators() throws Exception {
        // The range 10+7 is read in either order as 7 to 10, the doubled comma yields no empty
        // card and the newline separates like a comma; A1+A5 gives just A1 and A5.
        assertEquals( "7,8,9,10,12*,A1,A5", generate( "Add Changes", "10+7,, A1+A5\n12*", "" ) );
    }

    @Test
    public void sortsByPrefixThenTrailingNumber() throws Exception {
        // Plain numbers come first; under prefix A, A2 precedes A10 by numeric value, and the bare
        // A follows them.
        assertEquals( "7,A2,A10,A,B1", generate( "Add Changes", "A10, B1, A, 7, A2", "" ) );
    }

    @Test
    public void withoutRemoveDuplicatesEveryCardStays() throws Exception {
        // The click turns the preference off, so duplicate removal is on by default.
        click( "Preferences", "Remove Duplicates" );
        assertEquals( "4,4*", generate( "Add Changes", "4", "4*" ) );
        // each change removes one card only
        assertEquals( "5", generate( "Remove Changes", "5, 5", "5" ) );
    }

    @Test
    public void pendAndCompareIgnoreTheDuplicatesPreference() throws Exception {
        // Both 5s stay and are both pended, even with duplicate removal still on.
        assertEquals( "5*,5*", generate( "Pend Changes", "5, 5", "5" ) );
        click( "Preferences", "Remove Duplicates" );
        // With duplicate removal off, the doubled available 5 still yields one result.
        assertEquals( "5", compare( "5", "5, 5" ) );
    }

    @Test
    public void dashSplitsCardsOnlyWhenItIsADelimiter() throws Exception {
        // By default 3-5 stays one card.
        assertEquals( "3-5", generate( "Add Changes", "3-5", "" ) );
        click( "Preferences", "Use '-' as Delimiter" );
        // With the option on, the dash only separates, so 3-5 gives 3 and 5 rather than a range.
        assertEquals( "3,5,9", generate( "Add Changes", "3-5, 9", "" ) );
    }

    @Test
    public void xmlFormatWritesCardsAndTheDate() throws Exception {
        click( "Preferences", "Generate in Alex's XML format" );
        LocalDate today = LocalDate.now();
        // The date is built the same way the output is expected to write it: upper-case month name
        // in the default locale, then day and year.
        String date = today.getMonth().getDisplayName( TextStyle.FULL, Locale.getDefault() ).toUpperCase()
                + " " + today.getDayOfMonth() + ", " + today.getYear();
        // One indented card element per line, then the updated element.
        assertEquals( "  <card>1</card>\n  <card>2*</card>\n  <updated>" + date + "</updated>\n",
                generate( "Add Changes", "1", "2*" ) );
    }

    @Test
    public void widthWrapsLinesAndNonNumberLeavesTheResult() throws Exception {
        setWidth( "10" );
        // "1000,2000," is exactly 10 characters, so 3000 moves to the next line.
        assertEquals( "1000,2000,\n3000", generate( "Add Changes", "1000, 2000, 3000", "" ) );
        setWidth( "ten" );
        // A non-numeric width makes the action throw; the wrapped exception is ignored here, since
        // only the text left behind is checked.
        try {
            generate( "Add Changes", "1", "" );
        } catch( InvocationTargetException e ) {
        }
        // The failed run leaves the previous result in place.
        assertEquals( "1000,2000,\n3000", area( "3. New List" ).getText() );
    }
}
