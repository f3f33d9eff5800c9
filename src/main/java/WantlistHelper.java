/*
 * Runs a Swing window for keeping card want lists. The Generator tab merges, removes or pends a
 * list of changes against an original list, and the Comparator tab keeps the available cards that
 * also appear on a want list. Each button action parses its text areas into Card lists with
 * getList, combines them, sorts them with CardComparator, may drop duplicates, and writes the
 * result through setNewList. The preference widgets are fields read afresh inside each action, so
 * a changed option applies on the next button press; the constructor builds every tab, and with it
 * these fields, before the window is shown.
 */
import java.awt.BorderLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;

import javax.swing.AbstractAction;
import javax.swing.BorderFactory;
import javax.swing.JCheckBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.JTextPane;
import javax.swing.text.BadLocationException;
import javax.swing.text.Document;
import javax.swing.text.Style;
import javax.swing.text.StyleConstants;
import javax.swing.text.StyleContext;

public class WantlistHelper extends JFrame {

    /**
     * The tab builders create these areas and the action methods read or overwrite them; the
     * generator actions use only the first three and the comparator actions only the last three.
     */
    private JTextArea originalListTextArea, changesTextArea, newListTextArea;
    private JTextArea firstListTextArea, secondListTextArea, comparisonListTextArea;
    /**
     * These preference widgets are read at the moment an action runs: the delimiter box in
     * getList, the xml box and width field in setNewList, and the duplicate box in the add and
     * remove actions.
     */
    private JCheckBox dupCheckBox, delimiterCheckBox, xmlCheckBox;
    private JTextField widthTextField;

    /**
     * initializeWidgets must run before the frame is shown, because it creates every field the
     * actions later read.
     */
    public WantlistHelper() {
        this.setTitle( "Alex Rowan's Want List Helper" );
        initializeWidgets();
        this.setSize( 650, 650 );
    }

    private void initializeWidgets() {
        JPanel panel = new JPanel( new BorderLayout( 17, 12 ) );
        panel.setBorder( BorderFactory.createEmptyBorder( 12, 12, 11, 11 ) );
        panel.add( getTitlePanel(), BorderLayout.NORTH );
        panel.add( getTabbedPane(), BorderLayout.CENTER );
        getContentPane().add( panel );
    }

    // Panel at top of screen with the title text
    private JPanel getTitlePanel() {
        // Text lines and style names are parallel arrays: entry i of s is inserted with style
        // styles[i], so both must keep the same length.
        String s[] = {
            "Alex Rowan's Want List Helper\n", "\n",
                "Copyright 2003-2006 Alex Rowan        version 2.0\n",
                "email: alex@rowan.example\n" };
        String styles[] = { "large", "regular", "regular", "regular" };
        JTextPane textPane = new JTextPane();
        textPane.setEditable( false );
        // The named styles must be registered before the inserts so that getStyle can find them by
        // name.
        initStylesForTextPane( textPane );
        Document doc = textPane.getDocument();
        try {
            for( int i = 0; i < s.length; ++i )
                doc.insertString( doc.getLength(), s[i], textPane.getStyle( styles[i] ) );
        } catch( BadLocationException ble ) {
            // A failed insert is only logged to stderr; the panel is still built with whatever
            // text got in.
            System.err.println( "Couldn't insert initial text." );
        }
        JPanel panel = new JPanel( new BorderLayout( 0, 5 ) );
        panel.setBorder( BorderFactory.createRaisedBevelBorder() );
        panel.add( textPane );
        return panel;
    }

    // Tabs for the generator, comparator and preferences panels
    private JTabbedPane getTabbedPane() {
        JTabbedPane tabbedPane = new JTabbedPane();
        tabbedPane.addTab( "Generator", getGeneratorPanel() );
        tabbedPane.addTab( "Comparator", getComparatorPanel() );
        tabbedPane.addTab( "Preferences", getPreferencesPanel() );
        return tabbedPane;
    }

    /**
     * Stacks the three text areas in a one-column grid so they share the height equally, with the
     * command row below them.
     */
    private JPanel getGeneratorPanel() {
        JPanel innerPanel = new JPanel( new GridLayout( 0, 1, 5, 5 ) );
        originalListTextArea = new JTextArea();
        changesTextArea = new JTextArea();
        newListTextArea = new JTextArea();
        changesTextArea.setEnabled( true );
        JPanel originalListPanel = new JPanel( new BorderLayout( 6, 6 ) );
        originalListPanel.add( new JLabel( "1. Enter Original Want List" ), BorderLayout.NORTH );
        originalListPanel.add( new JScrollPane( originalListTextArea ), BorderLayout.CENTER );
        JPanel changesPanel = new JPanel( new BorderLayout( 6, 6 ) );
        changesPanel.add( new JLabel( "2. Enter Changes" ), BorderLayout.NORTH );
        changesPanel.add( new JScrollPane( changesTextArea ), BorderLayout.CENTER );
        JPanel newListPanel = new JPanel( new BorderLayout( 6, 6 ) );
        newListPanel.add( new JLabel( "3. New List" ), BorderLayout.NORTH );
        newListPanel.add( new JScrollPane( newListTextArea ), BorderLayout.CENTER );
        innerPanel.add( originalListPanel );
        innerPanel.add( changesPanel );
        innerPanel.add( newListPanel );
        // Each action passed to the row carries its display name and a reference back to this
        // frame, whose matching method does the work.
        CommandRow commandRow = new CommandRow();
        commandRow.add( new AddAction( this ) );
        commandRow.add( new RemoveAction( this ) );
        commandRow.add( new PendAction( this ) );
        commandRow.add( new ClearAction( this ) );
        JPanel panel = new JPanel( new BorderLayout( 0, 17 ) );
        panel.setBorder( BorderFactory.createEmptyBorder( 12, 12, 11, 11 ) );
        panel.add( innerPanel, BorderLayout.CENTER );
        panel.add( commandRow, BorderLayout.SOUTH );
        return panel;
    }

    // This is the panel that holds the List Panel and Command Row
    private JPanel getComparatorPanel() {
        JPanel innerPanel = new JPanel( new GridLayout( 0, 1, 5, 5 ) );
        firstListTextArea = new JTextArea();
        secondListTextArea = new JTextArea();
        comparisonListTextArea = new JTextArea();
        JPanel firstListPanel = new JPanel( new BorderLayout( 6, 6 ) );
        firstListPanel.add( new JLabel( "1. Enter Want List" ), BorderLayout.NORTH );
        firstListPanel.add( new JScrollPane( firstListTextArea ), BorderLayout.CENTER );
        JPanel secondListPanel = new JPanel( new BorderLayout( 6, 6 ) );
        secondListPanel.add( new JLabel( "2. Enter Available Cards" ), BorderLayout.NORTH );
        secondListPanel.add( new JScrollPane( secondListTextArea ), BorderLayout.CENTER );
        JPanel resultsListPanel = new JPanel( new BorderLayout( 6, 6 ) );
        resultsListPanel.add( new JLabel( "3. Results" ), BorderLayout.NORTH );
        resultsListPanel.add( new JScrollPane( comparisonListTextArea ), BorderLayout.CENTER );
        innerPanel.add( firstListPanel );
        innerPanel.add( secondListPanel );
        innerPanel.add( resultsListPanel );
        CommandRow commandRow = new CommandRow();
        commandRow.add( new CompareAction( this ) );
        commandRow.add( new ClearCompareAction( this ) );
        JPanel panel = new JPanel( new BorderLayout( 0, 17 ) );
        panel.setBorder( BorderFactory.createEmptyBorder( 12, 12, 11, 11 ) );
        panel.add( innerPanel, BorderLayout.CENTER );
        panel.add( commandRow, BorderLayout.SOUTH );
        return panel;
    }

    /**
     * The options sit in a one-column grid placed at NORTH, so each row keeps its natural height
     * instead of stretching.
     */
    private JPanel getPreferencesPanel() {
        dupCheckBox = new JCheckBox( "Remove Duplicates" );
        delimiterCheckBox = new JCheckBox( "Use '-' as Delimiter" );
        xmlCheckBox = new JCheckBox( "Generate in Alex's XML format" );
        // Duplicate removal starts on; the delimiter and XML options start off.
        dupCheckBox.setSelected( true );
        JPanel componentPanel = new JPanel( new GridLayout( 0, 1, 0, 5 ) );
        componentPanel.setBorder( BorderFactory.createEmptyBorder( 12, 12, 11, 11 ) );
        componentPanel.add( dupCheckBox );
        componentPanel.add( delimiterCheckBox );
        componentPanel.add( xmlCheckBox );
        componentPanel.add( getWidthPanel() );
        JPanel panel = new JPanel( new BorderLayout( 12, 12 ) );
        panel.setBorder( BorderFactory.createTitledBorder( "Options" ) );
        panel.add( componentPanel, BorderLayout.NORTH );
        return panel;
    }

    private JPanel getWidthPanel() {
        // Default wrap width; setNewList parses this text on every run, so a non-numeric entry
        // makes Integer.parseInt throw and no output is written.
        widthTextField = new JTextField( "50" );
        JPanel innerPanel = new JPanel( new BorderLayout( 12, 0 ) );
        innerPanel.add( new JLabel( "Width of output (in characters)" ), BorderLayout.WEST );
        innerPanel.add( widthTextField, BorderLayout.CENTER );
        JPanel outerPanel = new JPanel( new BorderLayout() );
        outerPanel.add( innerPanel, BorderLayout.WEST );
        return outerPanel;
    }

    protected void initStylesForTextPane( JTextPane textPane ) {
        Style def = StyleContext.getDefaultStyleContext().getStyle( StyleContext.DEFAULT_STYLE );
        Style regular = textPane.addStyle( "regular", def );
        // The font family is set on the shared default style after regular is derived from it; it
        // still applies because regular, and large and bold through regular, take unset attributes
        // from their parent.
        StyleConstants.setFontFamily( def, "SansSerif" );
        Style s = textPane.addStyle( "large", regular );
        StyleConstants.setFontSize( s, 14 );
        StyleConstants.setBold( s, true );
        s = textPane.addStyle( "bold", regular );
        StyleConstants.setBold( s, true );
    }

    // -------------------------- DOWN HERE, WE START PROCESSING ACTIONS --------------------------

    private ArrayList getList( String s ) {
        // Splits free text into Card objects in input order. A token ends at a comma, period,
        // newline or space, and also at a hyphen when the delimiter option is on; a '+' joins two
        // tokens into an inclusive range. Example: "12, 15+17, 20*" gives 12, 15, 16 and 17 as
        // Want and 20 as Pending.
        ArrayList list = new ArrayList();
        StringBuffer sb = new StringBuffer();
        Status status = null;
        Card card = null;
        String runStart = null;

        // The appended period acts as a final separator, so the last token is flushed like any
        // other.
        s = new StringBuffer( String.valueOf( s ) ).append( "." ).toString();
        // Quick & Dirty Parser
        for( int i = 0; i < s.length(); ++i ) {
            if( s.charAt( i ) == ',' || s.charAt( i ) == '.' || s.charAt( i ) == '\n' || s.charAt( i ) == ' ' || ( delimiterCheckBox.isSelected() && s.charAt( i ) == '-' ) ) {
                if( runStart != null ) { // if runStart != null, then we have a range
                    // Ranges always produce Want cards; the pending '*' marker is checked only on
                    // single tokens.
                    status = Status.WANT;
                    try {
                        // If either end is not an integer, the catch below adds the two ends as
                        // plain cards instead of expanding, so A1+A3 gives just A1 and A3.
                        int firstNumber = Integer.parseInt( runStart );
                        int lastNumber = Integer.parseInt( sb.toString() );
                        if( firstNumber > lastNumber ) { // we swap first and last
                            int temp = firstNumber;
                            firstNumber = lastNumber;
                            lastNumber = temp;
                        }
                        for( int j = firstNumber; j <= lastNumber; ++j ) {
                            card = new Card();
                            card.setNumber( Integer.toString( j ) );
                            card.setStatus( status );
                            list.add( card );
                        }
                    } catch( NumberFormatException nfe ) {
                        card = new Card();
                        card.setNumber( runStart );
                        card.setStatus( status );
                        list.add( card );
                        card = new Card();
                        card.setNumber( sb.toString() );
                        card.setStatus( status );
                        list.add( card );
                    } finally {
                        // Reset in finally so the next token starts fresh whether the range
                        // expanded or fell back.
                        runStart = null;
                        sb = new StringBuffer();
                    }
                } else {
                    // A single token ending in '*' becomes Pending with the star stripped, so 20*
                    // gives card 20 as Pending.
                    if( sb.toString().endsWith( "*" ) ) {
                        sb = new StringBuffer( sb.toString().substring( 0, sb.length() - 1 ) );
                        status = Status.PENDING;
                    } else {
                        status = Status.WANT;
                    }
                    // Empty tokens from adjacent separators, such as the space after a comma, add
                    // no card.
                    if( sb.length() > 0 ) {
                        card = new Card();
                        card.setNumber( sb.toString() );
                        card.setStatus( status );
                        list.add( card );
                    }
                    sb = new StringBuffer();
                }
            } else if( s.charAt( i ) == '+' ) {
                // The text read so far becomes the range start; the next separator closes the
                // range with the token that follows.
                runStart = sb.toString();
                sb = new StringBuffer();
            } else if( s.charAt( i ) != ' ' && s.charAt( i ) != '\n' ) {
                // Any other character is kept in the token, including '-' when it is not a
                // delimiter, so 1-5 then stays a single card.
                sb.append( s.charAt( i ) );
            }
        }
        return list;
    }

    /**
     * Keeps one card per run of equal numbers in a sorted list: card i is copied only when card
     * i+1 has a different number, so the last card of each run survives. Example: 3, 3, 5 gives
     * the second 3 and then 5. The extra card is added to the caller's list itself, not to a copy.
     */
    private ArrayList removeDuplicates( ArrayList list ) {
        ArrayList newList = new ArrayList();
        Card card1 = null, card2 = null;

        list.add( new Card( "xxx" ) ); // sentinel so the last real card gets compared
        // Stopping at size()-1 keeps the sentinel itself out of the result.
        for( int i = 0; i < list.size() - 1; ++i ) {
            card1 = (Card) list.get( i );
            card2 = (Card) list.get( i + 1 );
            if( !card1.getNumber().equals( card2.getNumber() ) ) {
                newList.add( list.get( i ) );
            }
        }

        return newList;
    }

    private void setNewList( ArrayList list, JTextArea textArea ) {
        StringBuffer sb = new StringBuffer();
        StringBuffer temp = new StringBuffer();
        int width = Integer.parseInt( widthTextField.getText() );

        for( int i = 0; i < list.size(); ++i ) {
            // XML mode writes one card element per line and ignores the width.
            if( xmlCheckBox.isSelected() ) {
                sb.append( "  <card>" );
                sb.append( list.get( i ) );
                sb.append( "</card>\n" );
            } else {
                // temp holds the current output line; when this entry pushes it past width, a
                // newline goes in before the entry and temp restarts with it. Example with width
                // 10: after 123 and 456 temp is 8 long, adding 789 makes it 12, so 789 starts a
                // new line.
                temp.append( list.get( i ) );
                temp.append( "," );
                if( temp.length() > width ) {
                    sb.append( "\n" );
                    temp = new StringBuffer();
                    temp.append( list.get( i ) );
                    temp.append( "," );
                }
                sb.append( list.get( i ) );
                sb.append( "," );
            }
        }
        if( xmlCheckBox.isSelected() ) {
            // XML output ends with an updated element holding the current date, with the full
            // month name upper-cased, formatted in the default locale.
            DateFormat df = new SimpleDateFormat( "MMMMM d, yyyy" );
            sb.append( "  <updated>" );
            sb.append( df.format( new Date() ).toUpperCase() );
            sb.append( "</updated>\n" );
        } else if( sb.length() > 0 ) {
            // Drops the trailing comma of the plain list; the length check keeps an empty list
            // from failing.
            sb.deleteCharAt( sb.length() - 1 );
        }
        textArea.setText( sb.toString() );
    }

    /**
     * Cards from both areas are kept, so an entry in both lists appears twice unless the duplicate
     * option is on.
     */
    protected void addAction() {
        ArrayList list = new ArrayList();

        list.addAll( getList( originalListTextArea.getText() ) );
        list.addAll( getList( changesTextArea.getText() ) );

        // Sorting comes before duplicate removal because removeDuplicates compares only
        // neighbouring cards.
        Collections.sort( list, new CardComparator() );

        if( dupCheckBox.isSelected() )
            list = removeDuplicates( list );
        setNewList( list, newListTextArea );
    }

    /**
     * Removes each change card from the original list. contains and remove use Card's equals, and
     * remove deletes only the first match, so a card listed twice in the original keeps one copy;
     * change cards absent from the original are ignored.
     */
    protected void removeAction() {
        ArrayList list = new ArrayList();

        list.addAll( getList( originalListTextArea.getText() ) );

        ArrayList changeList = new ArrayList();

        changeList.addAll( getList( changesTextArea.getText() ) );
        for( int i = 0; i < changeList.size(); ++i ) {
            if( list.contains( changeList.get( i ) ) ) {
                list.remove( changeList.get( i ) );
            }
        }

        Collections.sort( list, new CardComparator() );

        if( dupCheckBox.isSelected() )
            list = removeDuplicates( list );
        setNewList( list, newListTextArea );
    }

    /**
     * Sets each original card that also appears among the changes to Pending, changing those Card
     * objects in place; change cards missing from the original are not added, and duplicates stay
     * whatever the option says.
     */
    protected void pendAction() {
        ArrayList list = new ArrayList();

        list.addAll( getList( originalListTextArea.getText() ) );

        ArrayList changeList = new ArrayList();

        changeList.addAll( getList( changesTextArea.getText() ) );
        for( int i = 0; i < list.size(); ++i ) {
            if( changeList.contains( list.get( i ) ) ) {
                Card card = (Card) list.get( i );

                card.setStatus( Status.PENDING );
            }
        }

        Collections.sort( list, new CardComparator() );

        setNewList( list, newListTextArea );
    }

    protected void clearAction() {
        originalListTextArea.setText("");
        changesTextArea.setText("");
        newListTextArea.setText("");
    }

    // ---------------------------------- DOWNHERE FOR COMPARATOR --------------------------------------------

    protected void compareAction() {
        // Keeps the cards of the second list that also occur in the first, taking the second
        // list's Card objects and so their status.
        ArrayList list = new ArrayList();

        list.addAll( getList( firstListTextArea.getText() ) );

        ArrayList changeList = new ArrayList();

        changeList.addAll( getList( secondListTextArea.getText() ) );
        ArrayList newList = new ArrayList();

        for( int i = 0; i < changeList.size(); ++i ) {
            if( list.contains( changeList.get( i ) ) ) {
                newList.add( changeList.get( i ) );
            }
        }

        Collections.sort( newList, new CardComparator() );
        // Duplicates are always removed here, whatever the Remove Duplicates option says.
        newList = removeDuplicates( newList );
        setNewList( newList, comparisonListTextArea );
    }

    protected void clearCompareAction() {
        firstListTextArea.setText("");
        secondListTextArea.setText("");
        comparisonListTextArea.setText("");
    }

	// -------------------------------- DOWNHERE FOR KICKING OFF ACTIONS ---------------------------------------------
	
    static private class AddAction extends AbstractAction {
        /**
         * Each nested action class keeps the frame and forwards actionPerformed to its matching
         * method; the string passed to super is the Action name shown to the user.
         */
        final WantlistHelper wantlistHelper;

        public AddAction( WantlistHelper helper ) {
            super( "Add Changes" );
            wantlistHelper = helper;
        }

        public void actionPerformed( ActionEvent e ) {
            wantlistHelper.addAction();
        }
    }

    static private class RemoveAction extends AbstractAction {
        final WantlistHelper wantlistHelper;

        public RemoveAction( WantlistHelper helper ) {
            super( "Remove Changes" );
            wantlistHelper = helper;
        }

        public void actionPerformed( ActionEvent e ) {
            wantlistHelper.removeAction();
        }
    }

    static private class PendAction extends AbstractAction {
        final WantlistHelper wantlistHelper;

        public PendAction( WantlistHelper helper ) {
            super( "Pend Changes" );
            wantlistHelper = helper;
        }

        public void actionPerformed( ActionEvent e ) {
            wantlistHelper.pendAction();
        }
    }

    static private class ClearAction extends AbstractAction {
        final WantlistHelper wantlistHelper;

        public ClearAction( WantlistHelper helper ) {
            super( "Clear" );
            wantlistHelper = helper;
        }

        public void actionPerformed( ActionEvent e ) {
            wantlistHelper.clearAction();
        }
    }

    static private class CompareAction extends AbstractAction {
        final WantlistHelper wantlistHelper;

        public CompareAction( WantlistHelper helper ) {
            super( "Compare" );
            wantlistHelper = helper;
        }

        public void actionPerformed( ActionEvent e ) {
            wantlistHelper.compareAction();
        }
    }

    static private class ClearCompareAction extends AbstractAction {
        final WantlistHelper wantlistHelper;

        public ClearCompareAction( WantlistHelper helper ) {
            super( "Clear" );
            wantlistHelper = helper;
        }

        public void actionPerformed( ActionEvent e ) {
            wantlistHelper.clearCompareAction();
        }
    }

    public static void main( String[] args ) {
        WantlistHelper window = new WantlistHelper();
        // Closing the window ends the process.
        window.setDefaultCloseOperation( JFrame.EXIT_ON_CLOSE );
        window.setVisible( true );
    }
}
