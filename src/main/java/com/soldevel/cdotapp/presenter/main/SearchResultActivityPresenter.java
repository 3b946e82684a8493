/*
 * Runs station searches for the result screen and maintains the stored search history. search
 * calls the model, and its listener posts to the handler: 0 dismisses loading, 1 carries the
 * StationList to show, and 2 means no data came back. addToSearchKey gathers distinct keys during
 * the session. addSearchKeyToSearchHistory then writes them into the comma-joined "search_history"
 * preference through addToSearchHistory, which moves an existing key to the end instead of adding
 * it twice. hasResult and hasClickResultItem are reset on each search, and nothing here sets them
 * true.
 */
package com.soldevel.cdotapp.presenter.main;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.soldevel.cdotapp.MyApplication;
import com.soldevel.cdotapp.R;
import com.soldevel.cdotapp.activity.view.main.SearchResultActivityView;
import com.soldevel.cdotapp.callback.IHttpRequestListener;
import com.soldevel.cdotapp.entities.HttpInvokeResult;
import com.soldevel.cdotapp.entities.StationList;
import com.soldevel.cdotapp.invokeitems.main.QueryStationInvokeItem;
import com.soldevel.cdotapp.model.impl.SearchResultModelImpl;
import com.soldevel.cdotapp.model.interfaces.SearchResultModel;
import com.soldevel.cdotapp.presenter.BasePresenter;

import java.util.ArrayList;

public class SearchResultActivityPresenter extends BasePresenter<SearchResultActivityView,SearchResultModel> {

    public SearchResultActivityPresenter(SearchResultActivityView view) {
        super(view);
    }

    public boolean hasResult;
    public ArrayList<String>searchKey=new ArrayList<>();
    public boolean hasClickResultItem=false;
    public String lastSearchKey="";

    @Override
    public SearchResultModel initModel() {
        return SearchResultModelImpl.getInstance();
    }

    @Override
    public void destory() {
        super.destory();
        searchKey=null;
        lastSearchKey=null;
    }

    public Handler handler=new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            // For code 1 a null or empty station list hides the result layout; only a non-empty
            // list fills the list and shows it.
            if (mView == null) return;
            if(msg.what==0){
                mView.dismisLoading();
            }else if(msg.what==1){
                StationList data= (StationList) msg.obj;

                if(data.getStations()==null){
                    mView.showOrHideSearchResultLayout(false);
                }else{
                    if(data.getStations().size()==0){
                        mView.showOrHideSearchResultLayout(false);
                    }else{
                        mView.fullSearchResultListContentLayout(data.getStations());
                        mView.showOrHideSearchResultLayout(true);
                    }
                }
            }else if(msg.what==2){
                mView.showOrHideSearchResultLayout(false);
            }
        }
    };

    /**
     * Every listener path posts 0, so the loading shown here is always dismissed. A result code
     * other than 0 only dismisses loading and leaves the result layout as it was.
     */
    public void search(String key,String scope){
        hasResult=false;
        hasClickResultItem=false;
        mView.showLoading(R.string.loading);
        mModel.search(key, scope, new IHttpRequestListener() {
            @Override
            public void onProgress(long progress, long total, float percent, long speed) {

            }

            @Override
            public void onSuccess(HttpInvokeResult httpInvokeResult) {
                // Posted before 1 or 2, so loading is dismissed before the results appear.
                handler.sendEmptyMessage(0);
                QueryStationInvokeItem.QueryStationResult result = (QueryStationInvokeItem.QueryStationResult) httpInvokeResult;
                if (result.getCode() == 0) {
                    if(result.getData()!=null){
                        Message msg=handler.obtainMessage();
                        msg.what=1;
                        msg.obj=result.getData();
                        handler.sendMessage(msg);
                    }else{
                        handler.sendEmptyMessage(2);
                    }

                }
            }

            @Override
            public void onFail() {
                handler.sendEmptyMessage(0);
                // showToast is called directly from the listener rather than through the handler,
                // so the view is checked here as well.
                if (mView == null) return;
                mView.showToast(R.mipmap.icon_mistaken, R.string.get_data_fail);
            }

            @Override
            public void onFail(boolean isNetworkError, String errorMsg, Exception e) {
                handler.sendEmptyMessage(0);
                if (mView == null) return;
                mView.showToast(R.mipmap.icon_mistaken, R.string.get_data_fail);
            }
        });

    }


    /**
     * Trace: stored "a,b,c" with value "b" removes "b" and appends it, giving "a,c,b". Value "d"
     * gives "a,b,c,d". Stored "a" with value "a" stays "a", and with value "b" it becomes "a,b".
     */
    public void addToSearchHistory(String value){

        String search_history = (String) MyApplication.getVlaue("search_history", "");

        if (!TextUtils.isEmpty(search_history)) {

            if (search_history.contains(",")) {
                String[] history = search_history.split(",");
                if (history != null) {
                    ArrayList<String> list_history = new ArrayList<>();
                    for (String str : history) {
                        list_history.add(str);
                    }

                    boolean isExist = false;

                    // Only the first match is removed; stops at it with break.
                    for (int i = 0; i < list_history.size(); i++) {
                        if (!TextUtils.isEmpty(list_history.get(i))) {
                            if (list_history.get(i).equals(value)) {
                                isExist = true;
                                list_history.remove(i);
                                break;
                            }
                        }

                    }

                    if (isExist) {
                        // move the existing entry to the end
                        list_history.add(value);
                        String value_ = "";
                        // Rejoins with commas between entries and none after the last one.
                        for (int j = 0; j < list_history.size(); j++) {
                            if (j == list_history.size() - 1) {
                                value_ += list_history.get(j);
                            } else {
                                value_ += list_history.get(j) + ",";
                            }
                        }
                        search_history = value_;

                    } else {
                        search_history += "," + value;
                    }

                }


            } else {
                if (!search_history.equals(value)) {
                    search_history += "," + value;
                }
            }
        } else {
            // The stored history was empty, so the value alone becomes the whole history.
            search_history += value;
        }

        MyApplication.putValue("search_history", search_history);

    }


    /**
     * Ignores empty keys and keeps keys in first-seen order, comparing with equals so each key
     * appears once.
     */
    public void addToSearchKey(String key){

        if(TextUtils.isEmpty(key)){
            return;
        }

        boolean isExist=false;

        for(String value:searchKey){
            if(value.equals(key)){
                isExist=true;
                break;
            }
        }

        if(!isExist){
            searchKey.add(key);
        }

    }

    /**
     * Keys are written in the order they were added, so the last one searched ends up last in the
     * stored history. Keys containing a comma are not kept, since the stored history is comma-joined.
     */
    public void addSearchKeyToSearchHistory(){
        for(String key:searchKey){
            if(TextUtils.isEmpty(key)||key.contains(",")){
                continue;
            }else{
                addToSearchHistory(key);
            }
        }
    }

}
