/*
 * Loads the saved search history for the search screen and tells the view whether any exists.
 * initSearchHistory reads the comma-joined "search_history" preference and parses each entry
 * through addToSearchData into searchDatas. It then posts code 1 or 2 to the handler, which
 * updates the view on the handler's Looper thread. The address fields only get cleared in destory.
 */
package com.soldevel.cdotapp.presenter.main;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.soldevel.cdotapp.MyApplication;
import com.soldevel.cdotapp.activity.view.main.SearchActivityView;
import com.soldevel.cdotapp.entities.CommonAddress;
import com.soldevel.cdotapp.entities.SearchHistory;
import com.soldevel.cdotapp.model.impl.SearchModelImpl;
import com.soldevel.cdotapp.model.interfaces.SearchModel;
import com.soldevel.cdotapp.presenter.BasePresenter;

import java.util.ArrayList;

public class SearchActivityPresenter extends BasePresenter<SearchActivityView,SearchModel> {

    public SearchActivityPresenter(SearchActivityView view) {
        super(view);
    }

    public String address;
    public String companyAddressLabel;
    public String companyAddress;
    public int companyAddressId;
    public String homeAddressLabel;
    public String homeAddress;
    public int homeAddressId;
    public CommonAddress companyCommonAddress;
    public CommonAddress homeCommonAddress;
    public ArrayList<SearchHistory> searchDatas=new ArrayList<>();


    /**
     * Bound to the Looper of the thread that builds the presenter. Code 0 dismisses loading, 1
     * means history exists and 2 means none. Other codes are ignored, and nothing runs once mView
     * is null.
     */
    public Handler handler=new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            if (mView == null) return;
            if(msg.what==0){
                mView.dismisLoading();
            }else if(msg.what==1){
                mView.changeNotSearchHistotyLayoutStatus(false);
                mView.changeSearchHistoryLayoutData();
            }else if(msg.what==2){
                mView.changeNotSearchHistotyLayoutStatus(true);
                mView.changeSearchHistoryLayoutData();
            }
        }
    };


    @Override
    public SearchModel initModel() {
        return SearchModelImpl.getInstance();
    }

    @Override
    public void destory() {
        super.destory();
        address = null;
        companyAddressLabel = null;
        companyAddress = null;
        homeAddressLabel = null;
        homeAddress = null;
        companyCommonAddress = null;
        homeCommonAddress = null;
        // searchDatas is null after this, so initSearchHistory must not run after destory, or
        // clear() throws.
        searchDatas=null;
    }




    public void initSearchHistory(){

        // Cleared first so repeated calls rebuild the list instead of appending duplicates.
        searchDatas.clear();

        String search_history= (String) MyApplication.getVlaue("search_history","");

        if(!TextUtils.isEmpty(search_history)){
            // split keeps empty strings between commas, so "a,,b" gives ["a","","b"], and the
            // empty one is skipped below.
            if(search_history.contains(",")){
               String[]arr=search_history.split(",");
                if(arr!=null){
                    for(int i=0;i<arr.length;i++){
                        if(!TextUtils.isEmpty(arr[i])){
                            addToSearchData(arr[i]);
                        }
                    }
                }
            }else{
                addToSearchData(search_history);
            }
        }

        // The code is chosen from the parsed list, so a stored value made only of commas still
        // counts as no history.
        if(searchDatas.size()>0){
            handler.sendEmptyMessage(1);
        }else{
            handler.sendEmptyMessage(2);
        }
    }

    /**
     * Splits one entry at "-". "bus-route" gives key "bus" and content "route", and any third part
     * after another dash is dropped. An entry with no dash becomes key only.
     */
    private void addToSearchData(String value){

        if(!TextUtils.isEmpty(value)){
            SearchHistory sh=new SearchHistory();

            if(value.contains("-")){
                String str[]=value.split("-");
                if(str.length>=2){
                    sh.key=str[0];
                    sh.content=str[1];
                }else if(str.length==1){
                    sh.key=str[0];
                }
            }else{
                sh.key=value;
            }
            searchDatas.add(sh);
        }
    }



}
