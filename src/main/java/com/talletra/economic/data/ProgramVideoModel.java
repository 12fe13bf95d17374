package com.talletra.economic.data;


/**
 * Paged reply of video_queryActItem_req: result {totalResults, list of Item}.
 */
public class ProgramVideoModel extends AbsResultPager<ProgramVideoModel.Item> {

	/**
	 * A past video of a programme; path is the video file's path on the media host.
	 */
	public static class Item {
		public String title;
		public String description;
		public String path;
	}
}
