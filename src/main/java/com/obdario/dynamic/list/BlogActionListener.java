/*
 * Routes row-level actions from the blog list to the owning DynamicListFragment, chosen by an
 * integer event code in onEventWithArgs. The first argument is cast to the BlogEntity and the
 * second to its Integer list position. The third holds an event-specific object, such as the
 * praise ImageView. The events open a profile, praise a blog, share, open the details screen,
 * broadcast an upload request, play audio, or open the photo viewer or a one-blog list. They read
 * and change the fragment's adapter playback fields, blogs list and handler directly.
 */
package com.obdario.dynamic.list;

import android.content.Intent;
import android.os.Message;
import android.widget.ImageView;

import com.obdario.action.ActionConstants;
import com.obdario.common.listener.ActionCallback;
import com.obdario.common.util.TextParseUtil;
import com.obdario.control.init.ApplicationBase;
import com.obdario.dynamic.entity.BlogEntity;
import com.obdario.dynamic.entity.BlogImageEntity;
import com.obdario.dynamic.view.BlogShareView;
import com.obdario.dynamic.view.Dynamic_Details_Activity;
import com.obdario.model.entity.DragUserAlbumInfo;
import com.obdario.more.entity.ShareEntity;
import com.obdario.nearby.view.UserInfoDetailActivity;
import com.obdario.user.model.UserPhotos;

import app.dimen.DensityUtil;
import app.helper.AppHelper;

import java.util.ArrayList;
import java.util.List;

class BlogActionListener implements ActionCallback {

	final DynamicListFragment fragment;
	BlogActionListener(DynamicListFragment _f) {
		fragment = _f;
	}
	
	/**
	 * Events without extra arguments are dropped; all handling happens in onEventWithArgs.
	 */
	@Override
	public void onEvent(int event, Object object) {
	}
	
	@Override
	public void onEventWithArgs(int event, Object index, Object blog_index,
			Object object) {
		// Event 100 opens UserInfoDetailActivity for the poster's user id.
		if (event == 100) {
			BlogEntity entity = (BlogEntity) index;
			if(entity != null) {
				if (AppHelper.isCurrentUser(entity.getUserid())) {
					Intent intent = new Intent(fragment.getActivity(),
							UserInfoDetailActivity.class);
					intent.putExtra("userid", entity.getUserid());
					fragment.getActivity().startActivity(intent);
				} else {
					Intent intent = new Intent(fragment.getActivity(),
							UserInfoDetailActivity.class);
					intent.putExtra("userid", entity.getUserid());
					fragment.getActivity().startActivity(intent);
				}
			}
		} else if (event == 101) {
			BlogEntity entity = (BlogEntity) index;
			if (entity != null) {
				ImageView view = (ImageView) object;
				// A praise request is sent only when is_praise is not "1". Otherwise message 1
				// makes the handler draw the icon as praised and show the already-praised toast.
				if (!"1".equals(entity.getIs_praise())) {
					// blog_index is unboxed, so for this event it must be a non-null Integer.
					int position = (Integer) blog_index;
					fragment.sendPraise(entity, position, view);
				} else {
					Message msg = new Message();
					msg.what = 1;
					msg.obj = view;
					fragment.handler.sendMessage(msg);
				}
			}
		} else if (event == 102) {
			BlogEntity entity = (BlogEntity) index;
			int position = (Integer) blog_index;
			ShareEntity share_info = entity.getShare();
			// The share payload gets the blog id so the share screen can tell which blog it
			// belongs to; a null share entity is still passed as the extra.
			if (share_info != null) {
				share_info.setBlog_id(entity.getId());
			}
			Intent intent = new Intent(fragment.getActivity(), BlogShareView.class);
			intent.putExtra("blogEntity", share_info);
			fragment.startActivity(intent);
		} else if (event == 103 || event == 99) {
			int position = (Integer) blog_index;
			BlogEntity entity = (BlogEntity) index;
			Intent intent = new Intent(fragment.getActivity(),
					Dynamic_Details_Activity.class);
			intent.putExtra("entity", entity);
			intent.putExtra("position", position);

			if (event == 103) {
				intent.putExtra("indexOfShow", 1);
			}

			// list_playing tells the details screen whether this row's audio is already playing:
			// with soundPlaying true, playingPosition 3 and position 3 it is true. Opening any
			// other row stops list playback through clearData and redraws the rows.
			if (fragment.adapter != null) {
				intent.putExtra("list_playing", fragment.adapter.soundPlaying
								&& fragment.adapter.playingPosition == position);
				if (fragment.adapter.playingPosition != position) {
					fragment.clearData();
					fragment.adapter.soundPlaying = false;
					fragment.adapter.notifyDataSetChanged();
				}
			}

			fragment.startActivity(intent);
		} else if (event == 104) {

		} else if (event == 105) {
			BlogEntity blogEntity = (BlogEntity) index;
			int position = (Integer) blog_index;
			// Event 105 broadcasts the blog id as a string under blogTaskId with event_tag 10,
			// then sets the row's upload flag to 1 and redraws.
			Intent intent = new Intent(ActionConstants.GOTO_LOGIN_NOFINCE_ACTION);
			intent.putExtra("event_tag", 10);
			intent.putExtra("blogTaskId", "" + blogEntity.getId());
			ApplicationBase.instance.sendBroadcast(intent);

			fragment.setLockVisible(0);
			if (fragment.blogs != null) {
				// position indexes fragment.blogs directly, so it must lie within the list's
				// bounds.
				fragment.blogs.get(position).setIsUploadSuccess(1);
			}
			if (fragment.adapter != null) {
				fragment.adapter.notifyDataSetChanged();
			}
		} else if (event == 106) {
			BlogEntity dynamic_Details_Entity = (BlogEntity) index;
			if (dynamic_Details_Entity != null) {
				int position = (Integer) blog_index;
				// Event 106 records the row as playingPosition before playMedia, so redraws and
				// later detail launches treat it as the active audio row; the adapter must be
				// non-null here.
				if (position != fragment.adapter.playingPosition) {
					fragment.adapter.playingPosition = position;
				}
				fragment.playMedia(dynamic_Details_Entity, fragment.handler, position);
			}
		} else if (event == 107) {
		} else if (event == 108) {// 查看大图
			BlogEntity dynamic_Details_Entity = (BlogEntity) index;
			if (dynamic_Details_Entity != null) {
				int position = (Integer) blog_index;
				List<BlogImageEntity> photos = dynamic_Details_Entity.getPictures();
				if (photos != null) {
					int count = photos.size();
					if (count > 0) {
						UserPhotos userPhotos = new UserPhotos();
						String biglogo = null;
						String smalllogo = null;

						ArrayList<DragUserAlbumInfo> imageList = new ArrayList<DragUserAlbumInfo>();
						// Only pictures whose large URL passes the null check are added, so
						// imageList can be shorter than photos; the thumb URL is copied without
						// any check.
						for (int i = 0; i < count; i++) {
							biglogo = photos.get(i).getLarge();
							smalllogo = photos.get(i).getThumb();
							if (TextParseUtil.isNotNullOrLiteralNull(biglogo)) {
								DragUserAlbumInfo albumInfo = new DragUserAlbumInfo();
								albumInfo.m_imageNetWorkUrl = biglogo;
								albumInfo.m_icoNetWorkUrl = smalllogo;
								imageList.add(albumInfo);
							}
						}

						userPhotos.setAlbumInfos(imageList);
						DensityUtil.showPhotos(userPhotos, position, 1, 0, dynamic_Details_Entity);
					}
				}
			}
		} else if (event == 109) {
			BlogEntity blog = (BlogEntity) index;
			if (blog != null) {
				// Event 109 wraps the single blog in a one-element list and opens that list at
				// index 0.
				ArrayList<BlogEntity> fileList = new ArrayList<BlogEntity>();
				fileList.add(blog);
				DensityUtil.openBlogList(fragment.getActivity(), fileList, 0);
			}
		}
	}
}
