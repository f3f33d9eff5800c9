/**
 * One card of a list: its number and status. Cards are equal when their numbers are, whatever the
 * status; toString gives the number, with a trailing '*' when pending.
 */
public class Card {
    private String number;
    private Status status;

    public Card() {
    }

    public Card( String number ) {
        this.number = number;
    }

    public String getNumber() {
        return number;
    }

    public void setNumber( String number ) {
        this.number = number;
    }

    public void setStatus( Status status ) {
        this.status = status;
    }

    public boolean equals( Object o ) {
        return o instanceof Card && number.equals( ((Card) o).getNumber() );
    }

    public String toString() {
        return status == Status.PENDING ? number + "*" : number;
    }
}
