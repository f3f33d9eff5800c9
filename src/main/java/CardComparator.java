import java.util.Comparator;

/**
 * Sorts by text prefix, then trailing number: "A2" before "A10" before "B1".
 */
public class CardComparator implements Comparator {
	
	private int HIGHER = -1;
	private int SAME = 0;
	private int LOWER = 1;
	
	public int compare( Object o1, Object o2 ) {
		String si = ((Card)o1).getNumber();
		String sj = ((Card)o2).getNumber();
		Integer ni=null, nj=null;
		// Split each card number into a text prefix and a trailing numeric part
		for (int ii = 0; ii < si.length(); ++ii) {
			if( si.charAt(ii) == '-' ) continue; // a hyphen is no minus sign
			try {
				ni = new Integer(si.substring(ii));
				si = si.substring(0,ii);
				break;
			} catch( Exception e ) {}
		}
		for(int jj = 0; jj < sj.length(); ++jj) {
			if( sj.charAt(jj) == '-' ) continue;
			try {
				nj = new Integer(sj.substring(jj));
				sj = sj.substring(0,jj);
				break;
			} catch( Exception e ) {}
		}
		// With equal prefixes, a card lacking a trailing number sorts after numbered ones.
		if( sj.equals(si) ) {
			if( ni == null && nj == null ) return SAME;
			if( ni == null ) return LOWER;
			if( nj == null ) return HIGHER;
			return -nj.compareTo(ni);
		}
		return -sj.compareTo(si);
	}
}
