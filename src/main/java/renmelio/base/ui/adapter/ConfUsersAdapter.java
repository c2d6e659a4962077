/*
 * Binds a list of conference participants to Android list rows, each showing a name plus a role
 * icon, an audio icon and a video icon. The constructor decodes every icon bitmap once into a
 * string-keyed map, and getView reuses or inflates a row, then calls _userlistIcon to choose icons
 * from the participant's state and _hostEvent to attach click handlers. Which handlers are
 * attached depends on whether the local user is host or presenter, as reported by the shared
 * TBConfMgr. Clicks and long presses are forwarded to an IConfUserCallBack set by the owner.
 * IconRecycle frees the decoded bitmaps and should run only once the list is no longer drawn.
 */
package renmelio.base.ui.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnLongClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.tb.conf.api.TBConfMgr;
import com.tb.conf.api.struct.CTBUserEx;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;

import tb.tbconfsdk.R;

public class ConfUsersAdapter extends BaseAdapter {

	/**
	 * Receives the row actions wired in _hostEvent; each method is given the participant stored in
	 * the tapped view's tag at the moment of the tap.
	 */
	public interface IConfUserCallBack {

		/**
		 * Sent on a long press of the name while the local user is host; the pressed name view is
		 * passed along with the participant.
		 */
		public void onHostPermissionChange(View view,CTBUserEx user);
		/**
		 * Sent on a long press of the name when the local user is presenter but not host.
		 */
		public void onPresenterPermissionChange(View view,CTBUserEx user);
		public void onAudioChange(CTBUserEx user);
		public void onVideoChange(CTBUserEx user);
		public void onDisplayNameChange(CTBUserEx user);
	}
	/**
	 * Stays null until setIConfUserCallBackListener is called; until then every click and long
	 * press is silently ignored, because each handler checks for null first.
	 */
	IConfUserCallBack mIConfUserCallBack = null;
	private List<CTBUserEx> mlistConfUsers;
	private Context mContext;
	/**
	 * Holds one decoded bitmap per string key, filled by _loadRes; a lookup of a key that is
	 * absent, or made after IconRecycle has cleared the map, returns null, and the row then shows
	 * no image for that slot.
	 */
	private Map<String, Bitmap> mConfIconMap;
	/**
	 * Queried on every bind for host and presenter status, so it must be non-null before the first
	 * getView.
	 */
	private TBConfMgr mTBconfMgr = null;

	public ConfUsersAdapter(Context context, List<CTBUserEx> list, TBConfMgr tbConfMgr) {
		// Starts from an empty list so that a null argument still leaves getCount returning 0
		// instead of throwing.
		mlistConfUsers = new ArrayList<CTBUserEx>();
		mConfIconMap = new HashMap<String, Bitmap>();
		mContext = context;
		if (null != list) {
			// Keeps the caller's list by reference rather than copying it, so the caller's later
			// changes show up on the next getCount and getView.
			mlistConfUsers = list;
		}
		mTBconfMgr = tbConfMgr;
		// Decodes every icon eagerly here, so construction cost grows with the number of
		// drawables, while binding rows needs only map lookups.
		_loadRes(context);
	}

	/**
	 * Recycles each bitmap and then empties the map; any row bound afterwards finds no keys and
	 * gets null images, so call this only after the list stops drawing.
	 */
	public void IconRecycle() {

		for (Entry<String, Bitmap> e : mConfIconMap.entrySet()) {

			Bitmap bitmap = e.getValue();
			// Skips null entries and bitmaps already recycled, so calling this twice does no harm.
			if (null != bitmap && !bitmap.isRecycled()) {

				bitmap.recycle();
			}

		}
		mConfIconMap.clear();
	}

	/**
	 * Replaces the backing list by reference; the owner has to ask the list to redraw for the
	 * change to appear.
	 */
	public void setList(List<CTBUserEx> list) {
		mlistConfUsers = list;
	}

	@Override
	public int getCount() {
		return mlistConfUsers.size();
	}

	@Override
	public Object getItem(int pos) {
		return mlistConfUsers.get(pos);
	}

	@Override
	public long getItemId(int pos) {
		// Uses the position as the id, so ids are not stable across list changes.
		return pos;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		// A null convertView means no recycled row is available: inflate one and cache its four
		// child views in a ViewHolder stored as the row's tag, so later binds skip findViewById.
		if (convertView == null) {
			LayoutInflater inflate = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			convertView = inflate.inflate(R.layout.tb_listview_item_people_list, null);
			holder = new ViewHolder();
			holder.mivUserType = (ImageView) convertView.findViewById(R.id.people_list_iv_attend_type);
			holder.mtvUserName = (TextView) convertView.findViewById(R.id.people_list_tv_attend_name);
			holder.mivAudio = (ImageView) convertView.findViewById(R.id.people_list_iv_attend_listen_type);
			holder.mivVideo = (ImageView) convertView.findViewById(R.id.people_list_iv_is_video);
			convertView.setTag(holder);
		} else {
			// A recycled row still carries the previous participant's images, tags and listeners;
			// the two calls below overwrite all of them for the new position.
			holder = (ViewHolder) convertView.getTag();
		}

		// set params
		CTBUserEx user = mlistConfUsers.get(position);
		// Icons are chosen before the handlers are attached; neither call depends on the other's
		// output.
		_userlistIcon(holder, user);
		_hostEvent(holder, user);

		return convertView;
	}

	public void setIConfUserCallBackListener(IConfUserCallBack listener) {
		mIConfUserCallBack = listener;
	}

	/**
	 * Sets the name and picks all three icons by walking nested conditions on the participant;
	 * every branch ends in a setImageBitmap call, so no slot keeps a stale image from a recycled
	 * row.
	 */
	private void _userlistIcon(ViewHolder holder, CTBUserEx user) {

		holder.mtvUserName.setText(user.name);

		// The host check comes first, so a participant who is both host and presenter gets the
		// host icon; only non-host, non-presenter users can show the raised-hand icon.
		if (mTBconfMgr.ConfIsHostUid(user.uid)) {

			if (user.IsMobileClient()) {
				holder.mivUserType.setImageBitmap(mConfIconMap.get("icon_host_mobile"));
			} else {
				holder.mivUserType.setImageBitmap(mConfIconMap.get("icon_host"));
			}
		} else if (mTBconfMgr.ConfIsPresenterUid(user.uid)) {

			if (user.IsMobileClient()) {
				holder.mivUserType.setImageBitmap(mConfIconMap.get("icon_presenter_mobile"));
			} else {
				holder.mivUserType.setImageBitmap(mConfIconMap.get("icon_presenter_pc"));
			}
		} else {

			if (user.IsHandup()) {
				holder.mivUserType.setImageBitmap(mConfIconMap.get("icon_handup"));
			} else {
				holder.mivUserType.setImageBitmap(mConfIconMap.get("icon_blank"));
			}
		}

		// Audio icon is chosen in order: has audio, then send permission, then request pending,
		// then client type (mobile, PSTN, Windows, else blank). Example: a mobile user with
		// permission, no pending request and audio off ends at "icon_audio_mobile_disabled".
		if (user.HasAudio()) {

			if (user.HasPermissionSendAudio()) {

				if (user.IsAudioReq()) {

					if (user.IsMobileClient()) {
						holder.mivAudio.setImageBitmap(mConfIconMap.get("icon_audio_mobile_request"));
					} else if (user.IsPstnUser()) {
						holder.mivAudio.setImageBitmap(mConfIconMap.get("icon_pstn_request"));
					} else if (user.IsWindowsClient()) {
						holder.mivAudio.setImageBitmap(mConfIconMap.get("icon_audio_pc_request"));
					} else {
						holder.mivAudio.setImageBitmap(mConfIconMap.get("icon_blank"));
					}
				} else {

					if (user.IsAudioEnabled()) {

						if (user.IsMobileClient()) {
							holder.mivAudio.setImageBitmap(mConfIconMap.get("icon_audio_mobile_enabled"));
						} else if (user.IsPstnUser()) {
							holder.mivAudio.setImageBitmap(mConfIconMap.get("icon_pstn_enabled"));
						} else if (user.IsWindowsClient()) {
							holder.mivAudio.setImageBitmap(mConfIconMap.get("icon_audio_pc_enabled"));
						} else {
							holder.mivAudio.setImageBitmap(mConfIconMap.get("icon_blank"));
						}
					} else {

						if (user.IsMobileClient()) {
							holder.mivAudio.setImageBitmap(mConfIconMap.get("icon_audio_mobile_disabled"));
						} else if (user.IsPstnUser()) {
							holder.mivAudio.setImageBitmap(mConfIconMap.get("icon_pstn_disabled"));
						} else if (user.IsWindowsClient()) {
							holder.mivAudio.setImageBitmap(mConfIconMap.get("icon_audio_pc_disabled"));
						} else {
							holder.mivAudio.setImageBitmap(mConfIconMap.get("icon_blank"));
						}
					}
				}
			} else {

				// Without send permission the request flag picks between the two forbidden icons,
				// so the enabled state is not consulted here.
				if (user.IsAudioReq()) {

					if (user.IsMobileClient()) {
						holder.mivAudio.setImageBitmap(mConfIconMap.get("icon_audio_mobile_forbid_and_enabled"));
					} else if (user.IsPstnUser()) {
						holder.mivAudio.setImageBitmap(mConfIconMap.get("icon_pstn_forbid_and_enabled"));
					} else if (user.IsWindowsClient()) {
						holder.mivAudio.setImageBitmap(mConfIconMap.get("icon_audio_pc_forbid_and_enabled"));
					} else {
						holder.mivAudio.setImageBitmap(mConfIconMap.get("icon_blank"));
					}
				} else {

					if (user.IsMobileClient()) {
						holder.mivAudio.setImageBitmap(mConfIconMap.get("icon_audio_mobile_forbid_and_disabled"));
					} else if (user.IsPstnUser()) {
						holder.mivAudio.setImageBitmap(mConfIconMap.get("icon_pstn_forbid_and_disabled"));
					} else if (user.IsWindowsClient()) {
						holder.mivAudio.setImageBitmap(mConfIconMap.get("icon_audio_pc_forbid_and_disabled"));
					} else {
						holder.mivAudio.setImageBitmap(mConfIconMap.get("icon_blank"));
					}
				}
			}
		} else {
			holder.mivAudio.setImageBitmap(mConfIconMap.get("icon_blank"));
		}

		// Both counts are read before the HasVideoTotal test, even though they matter only inside
		// it.
		short videoEnabledCount = user.GetTotalVideoEnabledCount();
		short videoReqCount = user.GetTotalVideoReqCount();
		if (user.HasVideoTotal()) {

			if (user.HasPermissionSendVideo()) {

				// With permission and no enabled video, a pending request chooses the waiting
				// icon. Example: enabled 0, requests 2 gives "icon_video_req"; enabled 0, requests
				// 0 gives the closed single icon.
				if (0 == videoEnabledCount) {

					if (videoReqCount > 0) {
						holder.mivVideo.setImageBitmap(mConfIconMap.get("icon_video_req"));
					} else {
						holder.mivVideo.setImageBitmap(mConfIconMap.get("icon_video_disabled_single"));
					}

				} else {

					// Once any video is enabled, the device count decides single versus multi: 2
					// devices show "icon_video_enabled_multi" even if only one is enabled.
					if (user.GetVideoHasDevCount() > 1) {
						holder.mivVideo.setImageBitmap(mConfIconMap.get("icon_video_enabled_multi"));
					} else {
						holder.mivVideo.setImageBitmap(mConfIconMap.get("icon_video_enabled_single"));
					}
				}
			} else {

				if (0 == videoEnabledCount) {

					if (videoReqCount > 0) {
						holder.mivVideo.setImageBitmap(mConfIconMap.get("icon_video_forbid_and_enabled_single"));
					} else {
						holder.mivVideo.setImageBitmap(mConfIconMap.get("icon_video_forbid_and_disabled_single"));
					}
				} else {

					// Without permission, any enabled video shows the same forbidden icon as a
					// pending request.
					holder.mivVideo.setImageBitmap(mConfIconMap.get("icon_video_forbid_and_enabled_single"));
				}
			}
		} else {
			holder.mivVideo.setImageBitmap(mConfIconMap.get("icon_blank"));
		}

	}

	/**
	 * Alternative row styling with roles teacher and assistant that also colours the name. Unlike
	 * _userlistIcon it sets the text colour in every branch, which matters because recycled rows
	 * would otherwise keep the previous colour.
	 */
	private void _userlistIconEdu(ViewHolder holder, CTBUserEx user) {

		holder.mtvUserName.setText(user.name);
		// A uid of 0 is checked before any manager query and gets a blank icon and gray name.
		if (user.uid == 0) {

			holder.mivUserType.setImageBitmap(mConfIconMap.get("icon_blank"));
			holder.mtvUserName.setTextColor(mContext.getResources().getColor(R.color.tb_gray));
		} else if (mTBconfMgr.ConfIsPresenterUid(user.uid)) {

			holder.mivUserType.setImageBitmap(mConfIconMap.get("icon_teacher"));
			holder.mtvUserName.setTextColor(mContext.getResources().getColor(R.color.tb_orange));
		} else if (user.IsAssistant()) {

			holder.mivUserType.setImageBitmap(mConfIconMap.get("icon_assistant"));
			holder.mtvUserName.setTextColor(mContext.getResources().getColor(R.color.tb_orange));
		} else {

			if (user.IsHandup()) {
				// Uses the "icon_handsup" key, a different bitmap from the "icon_handup" key used
				// in _userlistIcon.
				holder.mivUserType.setImageBitmap(mConfIconMap.get("icon_handsup"));
			} else {
				holder.mivUserType.setImageBitmap(mConfIconMap.get("icon_blank"));
			}

			// For ordinary participants the name turns green when audio is on or at least one
			// video is enabled, and white otherwise.
			if (user.IsAudioEnabled() || user.GetTotalVideoEnabledCount() > 0) {
				holder.mtvUserName.setTextColor(mContext.getResources().getColor(R.color.tb_green));
			} else {
				holder.mtvUserName.setTextColor(mContext.getResources().getColor(R.color.tb_white));
			}

		}

		if (user.HasAudio()) {

			if (user.HasPermissionSendAudio()) {

				// With audio present, only the case with permission and audio switched on shows
				// the plain enabled icon; every other case shows the forbidden icon.
				if (user.IsAudioEnabled()) {

					holder.mivAudio.setImageBitmap(mConfIconMap.get("icon_audio_enabled"));
				} else {
					holder.mivAudio.setImageBitmap(mConfIconMap.get("icon_audio_forbid_and_enabled"));
				}

			} else {

				holder.mivAudio.setImageBitmap(mConfIconMap.get("icon_audio_forbid_and_enabled"));
			}

		} else {
			holder.mivAudio.setImageBitmap(mConfIconMap.get("icon_blank"));
		}

		short videoEnabledCount = user.GetTotalVideoEnabledCount();
		if (user.HasVideoTotal()) {

			if (user.HasPermissionSendVideo()) {

				// With permission but zero enabled video, this shows the same forbidden icon as
				// having no permission.
				if (videoEnabledCount == 0) {

					holder.mivVideo.setImageBitmap(mConfIconMap.get("icon_video_forbid_and_enabled"));
				} else {
					holder.mivVideo.setImageBitmap(mConfIconMap.get("icon_video_enabled"));
				}

			} else {

				holder.mivVideo.setImageBitmap(mConfIconMap.get("icon_video_forbid_and_enabled"));
			}

		} else {
			holder.mivVideo.setImageBitmap(mConfIconMap.get("icon_blank"));
		}

	}

	// ****************host event*****************

	private void _hostEvent(ViewHolder holder, CTBUserEx user) {
		// The local user's role, not the row's participant, decides which handlers are attached,
		// so every row is rebound with the same branch while that role stays the same.
		if (mTBconfMgr.ConfIsSelfHost()) {
			
			// Storing the participant in the view's tag lets the listener read the participant
			// currently bound to this recycled view when tapped.
			holder.mivAudio.setTag(user);
			holder.mivAudio.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					if (null != mIConfUserCallBack) {
						mIConfUserCallBack.onAudioChange((CTBUserEx) v.getTag());
					}
				}
			});

			holder.mivVideo.setTag(user);
			holder.mivVideo.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					if (null != mIConfUserCallBack) {
						mIConfUserCallBack.onVideoChange((CTBUserEx) v.getTag());
					}
				}
			});

			holder.mtvUserName.setTag(user);
			holder.mtvUserName.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					if (null != mIConfUserCallBack) {
						mIConfUserCallBack.onDisplayNameChange((CTBUserEx) v.getTag());
					}
				}
			});

			holder.mtvUserName.setOnLongClickListener(new OnLongClickListener() {
				@Override
				public boolean onLongClick(View v) {
					if (null != mIConfUserCallBack) {
						mIConfUserCallBack.onHostPermissionChange(v,(CTBUserEx) v.getTag());
					}
					// Returning true consumes the long press, so the name's click handler does not
					// also fire.
					return true;
				}
			});
		} else {

			// Clears the host-only handlers and tags that a recycled row may still carry from a
			// bind done while the local user was host.
			holder.mivAudio.setOnClickListener(null);
			holder.mivVideo.setOnClickListener(null);
			holder.mtvUserName.setOnClickListener(null);

			holder.mivAudio.setTag(null);
			holder.mivVideo.setTag(null);
			// A presenter who is not host gets only the long-press action on the name; audio,
			// video and name clicks stay disabled.
			if (mTBconfMgr.ConfIsSelfPresenter()) {
				
				holder.mtvUserName.setTag(user);
				holder.mtvUserName.setOnLongClickListener(new OnLongClickListener() {
					
					@Override
					public boolean onLongClick(View v) {
						if (null != mIConfUserCallBack) {
							mIConfUserCallBack.onPresenterPermissionChange(v,(CTBUserEx) v.getTag());
						}
						return true;
					}
				});
			} else {
				
				// Neither host nor presenter: the name's tag and long-press handler are cleared
				// too, so the row has no actions.
				holder.mtvUserName.setTag(null);
				holder.mtvUserName.setOnLongClickListener(null);
			}
		}
	}

	/**
	 * Caches a row's child views; one instance is created per inflated row and kept as that row's
	 * tag.
	 */
	static class ViewHolder {

		ImageView mivUserType;
		TextView mtvUserName;
		ImageView mivAudio;
		ImageView mivVideo;
	}

	/**
	 * Each key here must match a string used in the binding methods exactly, since a mismatch
	 * yields a null image rather than an error. Keys that share a drawable, such as the two
	 * audio-forbid keys, still decode separate Bitmap objects, and IconRecycle frees each of them.
	 */
	private void _loadRes(Context context) {
		// init bitmap
		mConfIconMap.put("icon_blank", BitmapFactory.decodeResource(context.getResources(), R.drawable.tb_ic_transparency_bg));

		mConfIconMap.put("icon_presenter_pc",
				BitmapFactory.decodeResource(context.getResources(), R.drawable.tb_ic_member_list_presenter_pc));
		mConfIconMap.put("icon_presenter_mobile",
				BitmapFactory.decodeResource(context.getResources(), R.drawable.tb_ic_member_list_presenter_mobile));
		mConfIconMap.put("icon_host", BitmapFactory.decodeResource(context.getResources(), R.drawable.tb_ic_member_list_host));
		mConfIconMap.put("icon_host_mobile",
				BitmapFactory.decodeResource(context.getResources(), R.drawable.tb_ic_member_list_host_mobile));

		mConfIconMap.put("icon_video_enabled_single",
				BitmapFactory.decodeResource(context.getResources(), R.drawable.tb_ic_menu_video_open));
		mConfIconMap.put("icon_video_disabled_single",
				BitmapFactory.decodeResource(context.getResources(), R.drawable.tb_ic_menu_video_close));
		mConfIconMap.put("icon_video_forbid_and_disabled_single",
				BitmapFactory.decodeResource(context.getResources(), R.drawable.tb_ic_menu_video_close_and_forbid));
		mConfIconMap.put("icon_video_forbid_and_enabled_single",
				BitmapFactory.decodeResource(context.getResources(), R.drawable.tb_ic_menu_video_forbid));
		mConfIconMap.put("icon_video_enabled_multi",
				BitmapFactory.decodeResource(context.getResources(), R.drawable.tb_ic_video_list_multi_video));
		mConfIconMap.put("icon_video_req", BitmapFactory.decodeResource(context.getResources(), R.drawable.tb_ic_menu_video_wait));

		mConfIconMap.put("icon_audio_mobile_enabled",
				BitmapFactory.decodeResource(context.getResources(), R.drawable.tb_ic_member_list_mobile_audio));
		mConfIconMap.put("icon_audio_mobile_disabled",
				BitmapFactory.decodeResource(context.getResources(), R.drawable.tb_ic_member_list_moible_audio_close));
		mConfIconMap.put("icon_audio_mobile_forbid_and_enabled",
				BitmapFactory.decodeResource(context.getResources(), R.drawable.tb_ic_member_list_mobile_audio_forbid));
		mConfIconMap.put("icon_audio_mobile_forbid_and_disabled",
				BitmapFactory.decodeResource(context.getResources(), R.drawable.tb_ic_member_list_mobile_audio_forbid_and_close));
		mConfIconMap.put("icon_audio_mobile_request",
				BitmapFactory.decodeResource(context.getResources(), R.drawable.tb_ic_member_list_mobile_audio_request));

		mConfIconMap.put("icon_pstn_enabled",
				BitmapFactory.decodeResource(context.getResources(), R.drawable.tb_ic_member_list_pstn));
		mConfIconMap.put("icon_pstn_disabled",
				BitmapFactory.decodeResource(context.getResources(), R.drawable.tb_ic_member_list_pstn_close));
		mConfIconMap.put("icon_pstn_forbid_and_enabled",
				BitmapFactory.decodeResource(context.getResources(), R.drawable.tb_ic_member_list_pstn_forbid));
		mConfIconMap.put("icon_pstn_forbid_and_disabled",
				BitmapFactory.decodeResource(context.getResources(), R.drawable.tb_ic_member_list_pstn_forbid_and_close));
		mConfIconMap.put("icon_pstn_request",
				BitmapFactory.decodeResource(context.getResources(), R.drawable.tb_ic_member_list_pstn_request));

		mConfIconMap.put("icon_audio_pc_enabled", BitmapFactory.decodeResource(context.getResources(), R.drawable.tb_ic_menu_audio_open));
		mConfIconMap.put("icon_audio_pc_disabled", BitmapFactory.decodeResource(context.getResources(), R.drawable.tb_ic_menu_audio_close));
		mConfIconMap.put("icon_audio_pc_forbid_and_enabled",
				BitmapFactory.decodeResource(context.getResources(), R.drawable.tb_ic_menu_audio_forbid));
		mConfIconMap.put("icon_audio_pc_forbid_and_disabled",
				BitmapFactory.decodeResource(context.getResources(), R.drawable.tb_ic_menu_audio_close_and_forbid));
		mConfIconMap.put("icon_audio_pc_request", BitmapFactory.decodeResource(context.getResources(), R.drawable.tb_ic_menu_audio_wait));

		mConfIconMap.put("icon_handup",
				BitmapFactory.decodeResource(context.getResources(), R.drawable.tb_ic_menu_hands_up_normal));
		mConfIconMap.put("icon_audio_forbid_and_enabled",
				BitmapFactory.decodeResource(context.getResources(), R.drawable.tb_ic_menu_audio_forbid));
		mConfIconMap.put("icon_audio_enabled", BitmapFactory.decodeResource(context.getResources(), R.drawable.tb_ic_menu_audio_open));

		mConfIconMap.put("icon_assistant", BitmapFactory.decodeResource(context.getResources(), R.drawable.tb_assistant));
		mConfIconMap.put("icon_teacher", BitmapFactory.decodeResource(context.getResources(), R.drawable.tb_teacher));
		mConfIconMap.put("icon_video_forbid_and_enabled",
				BitmapFactory.decodeResource(context.getResources(), R.drawable.tb_ic_menu_video_forbid));
		mConfIconMap.put("icon_video_enabled", BitmapFactory.decodeResource(context.getResources(), R.drawable.tb_ic_menu_video_open));

		mConfIconMap.put("icon_handsup", BitmapFactory.decodeResource(context.getResources(), R.drawable.tb_hands_up));

	}

}
