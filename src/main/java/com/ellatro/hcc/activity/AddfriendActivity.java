/*
 * Runs the add-friend screen, which shows a list of friends and a search box. onCreate inflates
 * the layout, initViews connects the list view, its adapter and the search button, and then an
 * AddFriendLoadTask is started for page 1 with type "1". Pressing the search button stores the
 * trimmed search text in searchKey and calls searchFriends(1). That call starts a UserSearchTask
 * only when the key is not empty. Any search task still held in searchTask is cancelled before a
 * new one starts, so only one search runs at a time.
 */
package com.ellatro.hcc.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.ellatro.hcc.adapter.AddFriendAdapter;
import com.ellatro.hcc.view.CustomListView;
import com.hdll.toutiao.R;

import java.util.ArrayList;

public class AddfriendActivity extends ShareActivity implements View.OnClickListener{
	CustomListView listView;
    ArrayList friends;
    ImageView emptyView;
    AddFriendAdapter adapter;
    int page;
    int pageSize;
    String type;
    EditText searchEdit;
    private ImageView searchButton;
    TextView guestCountView;
    private AddFriendLoadTask loadTask ;
    private boolean isLoading = false;
    boolean isRefreshing;
    private int startPage = 1;
    UserListLoader pendingTask;
    String searchKey;
    private int searchType;
    private UserSearchTask searchTask = null;

	public AddfriendActivity() {
        // This list is passed to AddFriendAdapter in initViews, and both clearing it here and
        // clearing it in searchFriends work on this same list instance.
        friends = new ArrayList();
        adapter = null;
        page = 1;
        pageSize = 10;
        type = "1";
        isRefreshing = false;
        searchKey = "";
        // searchType stays 0 until a search with a non-empty key sets it to 2.
        searchType = 0;
        searchTask = null;
    }
    
    private void initViews() {
        ((TextView) findViewById(R.id.pub_topbar_title))
                .setText(getString(R.string.add_newfriend));

        listView = (CustomListView) findViewById(R.id.contacts_lv);
        emptyView = (ImageView) findViewById(R.id.no_list_content);
        adapter = new AddFriendAdapter(friends, appContext);
        listView.setAdapter(adapter);
        // This runs after setAdapter, so the click and load-more listeners are attached to a list
        // view that already has its adapter.
        setListListeners();
        
        searchEdit = (EditText) findViewById(R.id.search_friend_EditText);
        guestCountView = (TextView) findViewById(R.id.guest_count_tv);
        searchButton = (ImageView)findViewById(R.id.search_iv);
        searchButton.setOnClickListener(this);
    }

    private void setListListeners() {
        listView.setOnItemClickListener(new AddfriendItemClickListener(this));
        listView.setOnLoadListener(new AddFriendLoadMoreListener(this));
    }

    public void searchFriends(int startPage) {
        // The list is cleared only when isRefreshing is false, and the flag is then set to true.
        if(!isRefreshing){
        	friends.clear();
        }
        isRefreshing = true;
        // If searchKey is empty, no task is started, even though the list may already have been
        // cleared above.
        if (!TextUtils.isEmpty(searchKey)) {

            searchType = 2;
         
            // The earlier search task is cancelled so that results from a previous key cannot run
            // alongside the new search.
            if (searchTask != null) {
                searchTask.cancel(true);
            }
            searchTask = new UserSearchTask(this, startPage, searchType);
            searchTask.execute();

        }

    }

    public void backEvent(View view) {
        finish();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.search_iv:
                // The list is cleared here even when searchFriends will skip its own clearing
                // because isRefreshing is already true.
                friends.clear();
                searchKey = searchEdit.getText().toString().trim();
                searchFriends(1);
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
    	super.onCreate(savedInstanceState);
        // setContentView must come before initViews, because findViewById only finds views in the
        // layout that has been inflated.
        setContentView(R.layout.add_friend_layout);
        initViews();
        if (loadTask != null ) {
        	loadTask.cancel(true);
        }
        loadTask = new AddFriendLoadTask(this, page,type);
        loadTask.execute();
    }

}
