/*
 * Robolectric tests of VideoList_Adapter over a three-video list. One checks that a recycled row
 * is refilled with the new video's texts. The other serves thumbnails for x1 and x2 through a
 * local HTTP proxy and checks that each row shows only its own. setUp builds a fresh adapter for
 * each test, and tearDown stops any server a test started.
 */
package com.example.adapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.example.item.Item_VideoList;
import com.pelmetra.pathanfunnyvideos.R;
import com.sun.net.httpserver.HttpServer;

import java.awt.image.BufferedImage;
import java.io.File;
import java.net.ServerSocket;
import java.nio.file.Files;
import java.util.Arrays;
import javax.imageio.ImageIO;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stubs.ThumbnailServer;

@RunWith(RobolectricTestRunner.class)
public class VideoList_AdapterTest {

	private ListView list;
	private VideoList_Adapter adapter;
	private HttpServer server;

	@Before
	public void setUp() throws Exception {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		list = new ListView(activity);
		adapter = new VideoList_Adapter(activity, R.layout.videolist_item, Arrays.asList(
				new Item_VideoList("First", "1:05", "x1"),
				new Item_VideoList("Second", "12:40", "x2"),
				new Item_VideoList("Missing", "0:30", "x3")));
		list.setAdapter(adapter);
	}

	@After
	public void tearDown() {
		if (server != null) {
			server.stop(0);
		}
	}

	private View row(int position, View convertView) {
		return adapter.getView(position, convertView, list);
	}

	private static String text(View row, int id) {
		return ((TextView) row.findViewById(id)).getText().toString();
	}

	private static ImageView image(View row) {
		return row.findViewById(R.id.imageView1);
	}

	private static int width(View row) {
		return ((BitmapDrawable) image(row).getDrawable()).getBitmap().getWidth();
	}

	@Test
	public void rowsShowTheirOwnVideoAndRecycledRowsShowTheNewOne() {
		View first = row(0, null);
		assertEquals("First", text(first, R.id.text_songname));
		assertEquals("1:05", text(first, R.id.text_time));

		View recycled = row(1, first);
		assertSame(first, recycled);
		assertEquals("Second", text(recycled, R.id.text_songname));
		assertEquals("12:40", text(recycled, R.id.text_time));

		// Position 3 is past the three items, and the test expects the same row back with its
		// texts unchanged.
		assertSame(recycled, row(3, recycled));
		assertEquals("Second", text(recycled, R.id.text_songname));
	}

	@Test
	public void rowsShowOnlyTheirOwnThumbnail() throws Exception {
		File folder = Files.createTempDirectory("thumbnails").toFile();
		ImageIO.write(new BufferedImage(30, 20, BufferedImage.TYPE_INT_RGB), "png", new File(folder, "x1"));
		ImageIO.write(new BufferedImage(50, 40, BufferedImage.TYPE_INT_RGB), "png", new File(folder, "x2"));
		int port;
		// Binding port 0 gets a free port, which is then released for the server to use.
		try (ServerSocket socket = new ServerSocket(0)) {
			port = socket.getLocalPort();
		}
		server = ThumbnailServer.start(folder, port);
		// With these proxy settings, plain HTTP requests go to the local server, which answers by
		// the full requested address.
		System.setProperty("http.proxyHost", "127.0.0.1");
		System.setProperty("http.proxyPort", String.valueOf(port));

		// The loader fetches in order, so once the last row's thumbnail is set, the others are done.
		View missing = row(2, row(0, null));
		View second = row(1, null);
		// This polls up to 200 times at 50 ms, about 10 s in all, and idling the main looper runs
		// the posted callbacks that set the images.
		for (int i = 0; i < 200 && image(second).getDrawable() == null; i++) {
			Thread.sleep(50);
			shadowOf(Looper.getMainLooper()).idle();
		}
		assertEquals(50, width(second));
		assertNull(image(missing).getDrawable());

		// Already loaded: shown at once, without waiting for a fetch.
		assertEquals(30, width(row(0, second)));
		// x3 never loaded, so its row stays empty even when it reuses a view that showed x2.
		assertNull(image(row(2, second)).getDrawable());
	}

}
