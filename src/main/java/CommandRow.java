import javax.swing.Action;
import javax.swing.JButton;
import javax.swing.JPanel;

/**
 * Row of command buttons, one per action, in the order added.
 */
public class CommandRow extends JPanel {

    public void add( Action action ) {
        add( new JButton( action ) );
    }
}
