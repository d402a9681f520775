package com.example.item;

/**
 * One video of the list: its title, its running time and the play id that names its thumbnail.
 */
public class Item_VideoList {

	private String videoTitle;
	private String videoTime;
	private String videoPlayId;

	/**
	 * Values are stored as given, with no checks, so null is kept and returned.
	 */
	public Item_VideoList(String videoTitle, String videoTime,
			String videoPlayId) {
		this.videoTitle = videoTitle;
		this.videoTime = videoTime;
		this.videoPlayId = videoPlayId;
	}

	public String getVideoTitle() {
		return videoTitle;
	}

	public String getVideoTime() {
		return videoTime;
	}

	public String getVideoPlayId() {
		return videoPlayId;
	}

}
