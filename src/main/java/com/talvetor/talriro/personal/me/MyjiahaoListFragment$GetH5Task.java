/*
 * Background task that asks the server stub for a signed address under the "expert-team-list" key
 * and, on success, opens that address in WebShareActivity from the owning fragment. call() fetches
 * the string through fetchH5Url, and onSuccess hands it to openWebPage.
 */
package com.talvetor.talriro.personal.me;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;

import com.talvetor.talriro.common.base.roboguice.util.RoboAsyncTask;
import com.talvetor.talriro.common.server.exception.OperationFailedException;
import com.talvetor.talriro.common.web.WebShareActivity;

import java.io.IOException;

import org.json.JSONException;

class MyjiahaoListFragment$GetH5Task extends RoboAsyncTask<String>{
        final MyjiahaoListFragment fragment;

        protected MyjiahaoListFragment$GetH5Task(MyjiahaoListFragment fragment, Context context) {
            super(context);
            this.fragment = fragment;
        }

        @Override
        public String call() throws OperationFailedException, IOException, JSONException {
            return fetchH5Url();
        }
        public  String fetchH5Url()throws OperationFailedException,IOException, JSONException{
            return fragment.serverStub.getSignedParams("expert-team-list",null);
        }

        @Override
        protected void onSuccess(String url)throws PackageManager.NameNotFoundException, OperationFailedException{
            openWebPage(url);
        }

        /**
         * Base onSuccess handling runs first. The returned string is then used unchanged as the
         * page address, and the new activity is started through the fragment, so it launches from
         * the fragment's host.
         */
        protected void openWebPage(String url) throws PackageManager.NameNotFoundException, OperationFailedException {
            super.onSuccess(url);
            Intent intent = WebShareActivity.createIntent(fragment.getActivity(), url, false, 0);
            fragment.startActivity(intent);

        }
    }
