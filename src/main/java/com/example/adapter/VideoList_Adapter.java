/*
 * Binds a list of video items to list rows, each showing the item's title, time and a thumbnail
 * fetched by its play id. Rows are reused through a holder kept as the view's tag.
 */
package com.example.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelmetra.pathanfunnyvideos.R;
import com.example.imageloader.ImageLoader;
import com.example.item.Item_VideoList;

import java.util.List;

public class VideoList_Adapter extends ArrayAdapter<Item_VideoList> {

	private Activity activity;
	private int row;
	private Item_VideoList objLatestBean;
	private List<Item_VideoList> itemsLatest;
	public ImageLoader imageLoader;

	public VideoList_Adapter(Activity act, int resource,
			List<Item_VideoList> arrayList) {
		super(act, resource, arrayList);
		this.activity = act;
		this.row = resource;
		this.itemsLatest = arrayList;
		// One loader, built on the activity, serves every row this adapter draws.
		imageLoader = new ImageLoader(activity);

	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		View view = convertView;

		final ViewHolder holder;

		if (view == null) {
			LayoutInflater inflater = (LayoutInflater) activity
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			view = inflater.inflate(row, null);

			holder = new ViewHolder();

			// Keeping the holder as the tag lets a recycled row skip building a new one.
			view.setTag(holder);
		} else {

			holder = (ViewHolder) view.getTag();
		}

		if (itemsLatest != null) {
			// Positions past the end leave the row unfilled; for a 5-item list, position 5 fails
			// because 6 <= 5 is false.
			if ((position + 1) <= itemsLatest.size()) {
				objLatestBean = itemsLatest.get(position);
				holder.txt_title = view.findViewById(R.id.text_songname);
				holder.txt_time = view.findViewById(R.id.text_time);
				holder.img_icon = view.findViewById(R.id.imageView1);

				holder.txt_title.setText(objLatestBean.getVideoTitle()
						.toString());

				holder.txt_time.setText(objLatestBean.getVideoTime()
						.toString());

				// The loader receives a fixed address prefix joined with the item's play id, and
				// fills the row's image view.
				imageLoader.DisplayImage(
						"http://www.dailymotion.com/thumbnail/video/"
								+ objLatestBean.getVideoPlayId().toString(),
						holder.img_icon);

			}
		}

		return view;

	}

	public class ViewHolder {

		public ImageView img_icon;
		public TextView txt_title, txt_time;

	}

}
