/*
 * Checks where ColumnPanel places what it is given: a text label, or a check box, sits on the same
 * row as the field added with it and to its left, and the second pair lands on a lower row than
 * the first. All work runs on the event thread through invokeAndWait. Positions are converted into
 * the panel's coordinates because the components may sit inside nested containers.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.awt.Component;
import java.awt.Point;

import javax.swing.JCheckBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.junit.Test;

public class ColumnPanelTest {

    private static Point at( Component c, ColumnPanel panel ) {
        return SwingUtilities.convertPoint( c.getParent(), c.getLocation(), panel );
    }

    @Test
    public void labelsAndCheckBoxesStandLeftOfTheirFieldsRowByRow() throws Exception {
        SwingUtilities.invokeAndWait( () -> {
            ColumnPanel panel = new ColumnPanel();
            JTextField name = new JTextField( 10 ), other = new JTextField( 10 );
            JCheckBox box = new JCheckBox( "Other" );
            panel.addComponent( "Name", name );
            panel.addComponent( box, other );
            JFrame frame = new JFrame();
            frame.add( panel );
            // pack lays the frame out, so the locations read below are real; before layout every
            // component sits at 0,0.
            frame.pack();
            Point label = at( WantlistHelperTest.find( panel, JLabel.class, "Name" ), panel );
            assertEquals( label.y, at( name, panel ).y );
            assertTrue( label.x < at( name, panel ).x );
            assertEquals( at( box, panel ).y, at( other, panel ).y );
            assertTrue( at( box, panel ).x < at( other, panel ).x );
            assertTrue( at( name, panel ).y < at( other, panel ).y );
            frame.dispose();
        } );
    }
}
