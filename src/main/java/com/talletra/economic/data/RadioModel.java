package com.talletra.economic.data;


/**
 * Paged reply of video_queryHandy_req: result {totalResults, list of Item}.
 */
public class RadioModel extends AbsResultPager<RadioModel.Item> {

	/**
	 * A convenience entry of the station (traffic and other notices): shown in the radio tabs and
	 * read out in the live room.
	 */
	public static class Item {
		public String title;
		public String thumb;
		public String desct;

		public String getTitle() {
			return title;
		}

		public String getThumb() {
			return thumb;
		}

		public String getDesct() {
			return desct;
		}
	}
}
