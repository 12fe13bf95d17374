package com.talletra.economic.data;

import java.util.ArrayList;

/**
 * Paged reply of video_queryActItem_req: result {totalResults, list of Item}.
 */
public class ProgramVideoModel extends AbsPager<ProgramVideoModel.Item> {

	public Body result;

	public static class Body {
		public String totalResults;
		public ArrayList<Item> list;
	}

	@Override
	public ArrayList<Item> getData() {
		return result.list;
	}

	@Override
	public int getTotalRecord() {
		return parseInt(result.totalResults);
	}

	/**
	 * A past video of a programme; path is the video file's path on the media host.
	 */
	public static class Item {
		public String title;
		public String description;
		public String path;
	}
}
