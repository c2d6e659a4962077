package com.talvetor.talriro.message;

import android.app.Activity;
import android.content.pm.PackageManager;

import com.talvetor.talriro.common.base.roboguice.util.ProgressRoboAsyncTask;
import com.talvetor.talriro.common.server.exception.OperationFailedException;
import com.talvetor.talriro.common.storage.StorageManager;
import com.talvetor.talriro.dao.HomeMessage;

import java.util.List;

/**
 * Loads home messages off the UI thread and hands them to the fragment.
 */
class MessageListFragment$ObtainMessageTask extends ProgressRoboAsyncTask<List<HomeMessage>> {
	final MessageListFragment fragment;

	protected MessageListFragment$ObtainMessageTask(MessageListFragment fragment, Activity context) {
		super(context);
		this.fragment = fragment;
	}

	@Override
	public List<HomeMessage> call() {
		StorageManager manager = StorageManager.getInstance(fragment.getActivity());
		List<HomeMessage> tmp = manager.getHomeMessages();

		return tmp;
	}

	@Override
	protected void onSuccess(List<HomeMessage> msgs)
	throws PackageManager.NameNotFoundException, OperationFailedException {
		super.onSuccess(msgs);
		// The fragment's list is replaced first, because deleteMessage and onItemClick index into
		// fragment.messages.
		fragment.messages = msgs;
		fragment.showMessages(fragment.messages);
	}

}
