/*
 * Lays out a two-column form: the left grid holds labels or check boxes and the right grid holds
 * the matching components. Each addComponent call adds one item to each grid, so rows line up by
 * position. The pair sits at NORTH, so rows keep their natural height.
 */
import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.GridLayout;

import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;

public class ColumnPanel extends JPanel {
    private JPanel textPanel = new JPanel( new GridLayout( 0, 1, 0, 5 ) );
    private JPanel componentPanel = new JPanel( new GridLayout( 0, 1, 0, 5 ) );

    public ColumnPanel() {
        JPanel innerPanel = new JPanel( new BorderLayout( 12, 0 ) );
        innerPanel.add( textPanel, BorderLayout.WEST );
        innerPanel.add( componentPanel, BorderLayout.CENTER );

        setLayout( new BorderLayout() );
        add( innerPanel, BorderLayout.NORTH );
    }

    public void addComponent( JLabel label, Component c ) {
        textPanel.add( label );
        componentPanel.add( c );
    }

    public void addComponent( String s, Component c ) {
        addComponent( new JLabel( s ), c );
    }

    public void addComponent( Component c ) {
        addComponent( "", c );
    }

    public void addComponent( JCheckBox checkBox, Component c ) {
        textPanel.add( checkBox );
        componentPanel.add( c );
    }
}
