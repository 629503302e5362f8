/*
 * Tests the documents area: the groups opened from the side menu, a group's files in
 * DataDownloadActivity with search, open and e-mail, and the keyword library in ZiliaoActivity
 * with its offline cache and empty state. openGroup passes the same "title" and "groupid" extras
 * the group list sends, so a file screen can be opened directly. rows renders every adapter row
 * without a convertView and joins their text. Tests that change a static setting, the keyword URL
 * or the current meeting id, restore it in a finally block so later tests see the original value.
 */
package com.ellatro.hcc.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.TextView;

import com.ellatro.hcc.fragment.DownloadSearchFragment;
import com.ellatro.hcc.fragment.LeftMenuFragment;
import com.ellatro.hcc.model.AppConfig;
import com.ellatro.hcc.model.FilePaths;
import com.ellatro.hcc.testing.Accounts;
import com.ellatro.hcc.testing.AppTestRunner;
import com.ellatro.hcc.testing.Ui;
import com.ellatro.hcc.util.ApiUrls;
import com.hdll.toutiao.R;

import java.io.File;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/** Documents: the groups of the side menu, a group's files (open, e-mail) and the library by keyword. */
@RunWith(AppTestRunner.class)
public class DocumentsTest {

	@Before
	public void setUp() {
		Accounts.fresh();
		Accounts.loginAs(Accounts.COMPLETE_PHONE, Accounts.COMPLETE_PASSWORD);
		// File.delete removes only a file or an empty directory, and its result is ignored here.
		new File(FilePaths.dataDownloadDir).delete();
	}

	/** The text of every row an adapter view holds. */
	static String rows(android.widget.AdapterView<?> list) {
		Ui.waitFor(() -> true);
		StringBuilder out = new StringBuilder();
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			out.append(Ui.text(list.getAdapter().getView(i, null, list)));
		}
		return out.toString();
	}

	static DataDownloadActivity openGroup(String title, String groupid) {
		Intent open = new Intent(RuntimeEnvironment.getApplication(), DataDownloadActivity.class)
				.putExtra("title", title).putExtra("groupid", groupid);
		return Robolectric.buildActivity(DataDownloadActivity.class, open).setup().get();
	}

	@Test
	public void searchDocumentGroupsAndOpenOne() {
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		LeftMenuFragment menu = (LeftMenuFragment) main.getSupportFragmentManager().findFragmentById(R.id.leftMenu);
		// Menu position 4 opens the document groups; the same 4 is passed as the row id.
		menu.getListView().performItemClick(null, 4, 4);
		// Fragment transactions run later on the main looper, so idling commits the switch before
		// the content frame is read.
		ShadowLooper.idleMainLooper();
		Fragment groups = main.getSupportFragmentManager().findFragmentById(R.id.content_frame);
		assertTrue(groups instanceof DownloadSearchFragment);
		ListView list = groups.getView().findViewById(R.id.MessageList);
		assertTrue(Ui.waitFor(() -> list.getAdapter().getCount() == 5));
		assertTrue(rows(list), rows(list).contains("\nAll\nKeynote slides\nReports\n"));

		// the title bar's search button shows the search bar; a keyword keeps the groups holding a match
		View searchBar = groups.getView().findViewById(R.id.r_down_search);
		assertEquals(View.GONE, searchBar.getVisibility());
		// commonRightButton is a static view on MainActivity, the title bar's right-hand button,
		// which here toggles the search bar.
		MainActivity.commonRightButton.performClick();
		assertEquals(View.VISIBLE, searchBar.getVisibility());
		((EditText) groups.getView().findViewById(R.id.edit_search_file)).setText(" energy ");
		groups.getView().findViewById(R.id.img_down_search).performClick();
		// Four rows remain, down from five, and the visible text now skips the keynote group.
		assertTrue(Ui.waitFor(() -> list.getAdapter().getCount() == 4));
		assertTrue(rows(list), rows(list).contains("\nAll\nReports\n"));

		// After filtering, position 2 is the Reports group, and its id travels as the string extra
		// "2".
		list.performItemClick(null, 2, 2);
		Intent open = shadowOf(main).getNextStartedActivity();
		assertEquals(DataDownloadActivity.class.getName(), open.getComponent().getClassName());
		assertEquals("Reports", open.getStringExtra("title"));
		assertEquals("2", open.getStringExtra("groupid"));
		// Position 1 is the All row, which opens with the localised all title and the group id
		// "-8".
		list.performItemClick(null, 1, 1);
		Intent all = shadowOf(main).getNextStartedActivity();
		assertEquals(main.getString(R.string.all), all.getStringExtra("title"));
		assertEquals("-8", all.getStringExtra("groupid"));
	}

	@Test
	public void aGroupsFilesSearchOpenAndSendByEmail() {
		DataDownloadActivity files = openGroup("Reports", "2");
		ListView list = files.findViewById(R.id.list_datadownload);
		// The adapter is null until the file list has loaded, hence the null check before
		// counting.
		assertTrue(Ui.waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 2));
		assertEquals("Urban energy report 2015.pdf\nCity mobility survey.pdf\n", rows(list));

		// the search icon shows the search bar; the search stays in the group
		files.findViewById(R.id.img_ziliao_search).performClick();
		assertEquals(View.VISIBLE, files.findViewById(R.id.r_downdetail_search).getVisibility());
		((EditText) files.findViewById(R.id.edit_search_filedetail)).setText("mobility");
		// The search covers this group only, so just one of its two files is left.
		files.findViewById(R.id.img_dowdetail_search).performClick();
		assertTrue(Ui.waitFor(() -> list.getAdapter().getCount() == 1));
		assertEquals("City mobility survey.pdf\n", rows(list));

		// a file: open it in a viewer, or have it sent to my e-mail address
		list.performItemClick(null, 0, 0);
		// A file click opens a dialog with two actions; the open action starts ACTION_VIEW on the
		// file's URL.
		ShadowDialog.getLatestDialog().findViewById(R.id.tv_save2phone).performClick();
		Intent view = shadowOf(files).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, view.getAction());
		assertEquals("http://files.meetingapp.example/docs/604.pdf", view.getDataString());
		list.performItemClick(null, 0, 0);
		ShadowDialog.getLatestDialog().findViewById(R.id.tv_save2email).performClick();
		assertTrue(Ui.waitFor(() -> files.getString(R.string.send_success).equals(ShadowToast.getTextOfLatestToast())));
		// After a successful send the dialog has been dismissed.
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
	}

	@Test
	public void withoutAnEmailAddressSendingFailsAndAnUnmatchedSearchEmptiesTheList() {
		// The incomplete account has no e-mail address, so sending a file to it fails.
		Accounts.loginAs(Accounts.INCOMPLETE_PHONE, Accounts.INCOMPLETE_PASSWORD);
		DataDownloadActivity files = openGroup("All", "-8");
		ListView list = files.findViewById(R.id.list_datadownload);
		// Group "-8", the All group, lists four files.
		assertTrue(Ui.waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 4));
		list.performItemClick(null, 0, 0);
		ShadowDialog.getLatestDialog().findViewById(R.id.tv_save2email).performClick();
		assertTrue(Ui.waitFor(() -> files.getString(R.string.send_fail_try_later).equals(ShadowToast.getTextOfLatestToast())));

		((EditText) files.findViewById(R.id.edit_search_filedetail)).setText("nothing like this");
		// The search runs without opening the search bar first; a keyword matching nothing leaves
		// zero rows instead of keeping the old list.
		files.findViewById(R.id.img_dowdetail_search).performClick();
		assertTrue(Ui.waitFor(() -> list.getAdapter().getCount() == 0));
	}

	@Test
	public void libraryByKeywordAndOpenADocument() {
		ZiliaoActivity library = Robolectric.buildActivity(ZiliaoActivity.class).setup().get();
		ExpandableListView list = library.findViewById(R.id.ziliao_download_listview);
		assertTrue(Ui.waitFor(() -> library.loaded));
		// ExpandableListView.getAdapter returns the flattened list, so the text holds each keyword
		// header followed by its files; every file appears, so all groups are expanded.
		assertEquals("Mobility\nElectric buses in practice.pdf\nCity mobility survey.pdf\nData\nOpen data for transport.pdf\n"
				+ "Energy\nUrban energy report 2015.pdf\n", rows(list));

		// Flat position 2 is the second file under the first keyword, and getItemId supplies its
		// row id.
		list.performItemClick(null, 2, list.getAdapter().getItemId(2));
		Intent open = shadowOf(library).getNextStartedActivity();
		assertEquals(DataDownloadActivity.class.getName(), open.getComponent().getClassName());
		// the file screen shows that document under its name
		DataDownloadActivity file = Robolectric.buildActivity(DataDownloadActivity.class, open).setup().get();
		ListView files = file.findViewById(R.id.list_datadownload);
		assertTrue(Ui.waitFor(() -> files.getAdapter() != null && files.getAdapter().getCount() > 0));
		assertEquals("City mobility survey.pdf\n", rows(files));
		// The title bar shows the document's name instead of a group title.
		assertEquals("City mobility survey.pdf", ((TextView) file.findViewById(R.id.pub_topbar_title)).getText().toString());
	}

	@Test
	public void offlineTheLibraryComesFromTheCache() {
		ZiliaoActivity online = Robolectric.buildActivity(ZiliaoActivity.class).setup().get();
		assertTrue(Ui.waitFor(() -> online.loaded));

		ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		// With no active network info, the app sees itself as offline.
		shadowOf(cm).setActiveNetworkInfo(null);
		String url = ApiUrls.showAllKeywordUrl;
		// The keyword URL points at an unreachable path, so any request the app still tries fails;
		// the finally block puts the static field back.
		ApiUrls.showAllKeywordUrl = ApiUrls.baseUrl + "unreachable";
		try {
			ZiliaoActivity offline = Robolectric.buildActivity(ZiliaoActivity.class).setup().get();
			ExpandableListView list = offline.findViewById(R.id.ziliao_download_listview);
			// Three groups can only come from what the online load above cached, and the error
			// toast shows that the fetch failed.
			assertTrue(Ui.waitFor(() -> offline.groupItems.size() == 3
					&& offline.getString(R.string.network_error_try_later).equals(ShadowToast.getTextOfLatestToast())));
			assertTrue(rows(list), rows(list).startsWith("Mobility\nElectric buses in practice.pdf\n"));
			// documents cannot be opened offline
			list.performItemClick(null, 1, list.getAdapter().getItemId(1));
			// The toast is read at once, so the offline check happens on the click, before any
			// screen opens.
			assertEquals(offline.getString(R.string.no_network), ShadowToast.getTextOfLatestToast());
			assertEquals(null, shadowOf(offline).getNextStartedActivity());
		} finally {
			ApiUrls.showAllKeywordUrl = url;
		}
	}

	@Test
	public void aMeetingWithoutDocumentsShowsTheEmptyPicture() {
		String meeting = AppConfig.currentMeetId;
		// Meeting "2" has no documents, so the library gets an empty answer.
		AppConfig.currentMeetId = "2";
		try {
			ZiliaoActivity library = Robolectric.buildActivity(ZiliaoActivity.class).setup().get();
			assertTrue(Ui.waitFor(() -> library.emptyImage.getVisibility() == View.VISIBLE));
			assertEquals(library.getString(R.string.tem_no_data), ShadowToast.getTextOfLatestToast());
			// Nothing is listed, and the empty picture replaces the list.
			assertEquals(0, library.groupItems.size());
		} finally {
			AppConfig.currentMeetId = meeting;
		}
	}
}
