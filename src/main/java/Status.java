/**
 * Named card states shared as constants (Pending, Want, Have); toString returns the label text
 * written out.
 */
public class Status {
    private String status;

    public Status( String status ) {
        this.status = status;
    }

    public String toString() {
        return status;
    }

    public static final Status PENDING = new Status( "Pending" );
    public static final Status WANT = new Status( "Want" );
    public static final Status HAVE = new Status( "Have" );
}
