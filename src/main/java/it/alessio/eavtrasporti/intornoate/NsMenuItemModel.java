/*
 * Holds one drawer-menu row: its text, icon resource and header flag. The two-argument constructor
 * always makes a non-header row.
 */
package it.alessio.eavtrasporti.intornoate;

public class NsMenuItemModel {
	
	// Variables
		public String title;
		public int iconRes;
		public boolean isHeader;
	
		public NsMenuItemModel(String title, int iconRes, boolean header) {
			this.title = title;
			this.iconRes = iconRes;
			this.isHeader = header;
		}
		
		public NsMenuItemModel(String testo, int iconRes) {
			this(testo,iconRes, false);
		}

}
