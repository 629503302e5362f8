/*
 * Shows a meeting's guests in a paged list with pull-to-refresh, load-more and keyword search.
 * Plain paging posts through the shared loopj client with a GuestListCallback; searches run as a
 * SearchGuestTask. Both paths write into the guests list the adapter displays, and the page and
 * searchMode fields decide which one onLoadMore takes. Tapping a guest goes through openGuestInfo,
 * which checks network and login before opening the detail screen.
 */
package com.ellatro.hcc.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.ellatro.hcc.activity.EhuiComApplication;
import com.ellatro.hcc.activity.GuestInfoActivity;
import com.ellatro.hcc.activity.MainActivity;
import com.ellatro.hcc.adapter.UserListAdapter;
import com.ellatro.hcc.model.AppConfig;
import com.ellatro.hcc.model.UserBean;
import com.ellatro.hcc.util.ApiUrls;
import com.ellatro.hcc.util.CommonUtils;
import com.ellatro.hcc.util.DebugLog;
import com.ellatro.hcc.view.CustomListView;
import com.ellatro.hcc.view.OnLoadMoreListener;
import com.hdll.toutiao.R;

import java.util.ArrayList;

public class GuestListFragment extends BaseFragment
        implements View.OnClickListener, TextView.OnEditorActionListener, OnLoadMoreListener {

    CustomListView listView;
    /**
     * 1-based page number of the last request; load-more increments it before requesting.
     */
    int page = 1;
    EditText searchEdit;
    /**
     * Set by searchGuests and cleared only by a refresh, so load-more keeps searching until the
     * user pulls to refresh.
     */
    boolean searchMode = false;
    ImageView emptyView;
    TextView guestCountView;
    ArrayList guests = new ArrayList();
    /**
     * A response page of this length is taken to mean more users may follow.
     */
    int pageSize = 10;
    private ImageView searchButton;
    /**
     * Passed unchanged to GuestInfoActivity as the "guestSign" extra.
     */
    private int guestSign = 1;
    UserListAdapter guestAdapter = null;
    String keyword = "";
    private SearchGuestTask searchTask = null;
    String lastTag = "";
    String pageType = "1";
    int totalPages = -1;
    /**
     * Staging list for GuestListCallback; its users move into guests only on result 1.
     */
    ArrayList pendingGuests = new ArrayList();
    com.loopj.android.http.AsyncHttpClient httpClient = EhuiComApplication.httpClient;

    @Override
    public View createView(LayoutInflater inflater) {
        rootView = inflater.inflate(R.layout.guest_new_layout, null);

        listView = (CustomListView) rootView.findViewById(R.id.contacts_lv);
        emptyView = (ImageView) rootView.findViewById(R.id.no_list_content);

        guestAdapter = new UserListAdapter(guests, getHostActivity());
        listView.setAdapter(guestAdapter);

        searchEdit = (EditText) rootView.findViewById(R.id.search_friend_EditText);
        searchEdit.setOnEditorActionListener(this);
        guestCountView = (TextView) rootView.findViewById(R.id.guest_count_tv);
        searchButton = (ImageView) rootView.findViewById(R.id.search_iv);
        searchButton.setOnClickListener(this);

        bindListeners();
        MainActivity.hideCommonRightButton();

        // Back button visibility follows AppConfig.backButtonShown as it stands when the view is
        // created; releaseRequests later resets the flag.
        if (AppConfig.backButtonShown) {
            MainActivity.showNavBackButton();
        } else {
            MainActivity.hideNavBackButton();
        }

        return rootView;
    }

    private void bindListeners() {
        listView.setOnItemClickListener(new GuestItemClickListener(this));
        listView.setOnRefreshListener(new GuestRefreshListener(this));
        listView.setOnLoadListener(this);
        listView.hideLoadFooter();
    }

    @Override
    public void onLoadMore() {
        // In search mode the incremented page is passed on. searchGuests keeps it only when the
        // keyword is non-empty; an empty keyword restarts at page 1.
        page++;
        if (searchMode) {
            searchGuests(page);
        } else {
            loadGuests(page, pageType);
        }
    }

    void loadGuests(int page, String pageType) {
        String url = ApiUrls.userListByMeetIdUrl;
        com.loopj.android.http.RequestParams params = new com.loopj.android.http.RequestParams();
        params.put("userid", AppConfig.currentUserId);
        params.put("meetid", AppConfig.currentMeetId);
        params.put("type", pageType + "");
        params.put("currentpage", page + "");
        DebugLog.debug(url + "?" + params.toString());
        httpClient.post(url, params, new GuestListCallback(this));
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        MainActivity.hideTabBar();
        // With the field defaults this requests page 1 of type "1".
        loadGuests(page, pageType);
    }

    public void searchGuests(int pageIndex) {
        searchMode = true;
        keyword = searchEdit.getText().toString().trim();
        // trim() never returns null, so only the length test decides the branch.
        if ((keyword == null) || (keyword.length() <= 0)) {
            // An empty keyword resets page to 1 and still runs a search, with the empty keyword.
            if (keyword.length() == 0) {
                page = 1;
                // Any running search is cancelled first. A cancelled AsyncTask does not run
                // onPostExecute, so its matches are not added to guests.
                if (searchTask != null) {
                    searchTask.cancel(true);
                }
                searchTask = new SearchGuestTask(this, page);
                searchTask.execute();
            }
        } else {
            if (searchTask != null) {
                searchTask.cancel(true);
            }
            page = pageIndex;
            searchTask = new SearchGuestTask(this, pageIndex);
            searchTask.execute();
        }
    }

    @Override
    public void releaseRequests() {
        super.releaseRequests();
        // The flag is cleared before the check, so this always hides the back button. The next
        // createView hides it too unless the flag is set again.
        AppConfig.backButtonShown = false;
        if (AppConfig.backButtonShown) {
            MainActivity.showNavBackButton();
        } else {
            MainActivity.hideNavBackButton();
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.search_iv:
                searchGuests(1);
                break;
        }
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // IME send and the Enter key both start a fresh search from page 1. event is null when the
        // action does not come from a key, hence the null check.
        if ((actionId == EditorInfo.IME_ACTION_SEND) || (
                event != null
                        && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
            searchGuests(1);
            return true;
        }
        return false;
    }

    void openGuestInfo(String uid, UserBean bean) {
        // Checks run in order: no network, then the prompt dialog when AppConfig.loggedIn is
        // false, then the user's own id. Only a different user opens GuestInfoActivity; toast
        // durations 0 and 1 are short and long.
        if (CommonUtils.getNetworkType(getHostActivity()) == 0) {
            Toast.makeText(getHostActivity(), getString(R.string.no_network), 0).show();
        } else if (!AppConfig.loggedIn) {
            showPromptDialog(1);
        } else if (uid.equals(AppConfig.currentUserId)) {
            Toast.makeText(getHostActivity(), getString(R.string.is_youself), 1).show();
        } else {
            Intent intent = new Intent(getHostActivity(), GuestInfoActivity.class);
            // The detail screen receives the id, the guestSign value and the bean; putExtra
            // accepts the bean only if UserBean is Serializable or Parcelable.
            intent.putExtra("userid", uid);
            intent.putExtra("guestSign", guestSign);
            intent.putExtra("bean", bean);
            startActivity(intent);
        }
    }
}
