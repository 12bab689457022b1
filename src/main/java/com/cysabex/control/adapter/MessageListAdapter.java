package com.cysabex.control.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.TextView;

import com.cysabex.contacts.ContactInfoAiliao;
import com.cysabex.contacts.MemoryCache;
import com.cysabex.contacts.UserContacts;
import com.cysabex.control.filter.MessageFilter;
import com.cysabex.dal.DB_Messages.MessageInfo;
import com.cysabex.dal.DB_MyFriends;
import com.cysabex.dal.DB_MyFriends.MyFriendInfo;
import com.cysabex.dal.DB_OpenServices;
import com.cysabex.dal.DB_OpenServices$ServicesInfo;
import com.cysabex.event.FastCallBack;
import com.cysabex.util.FaceUtil;
import com.cysabex.util.FaceUtil.FaceType;
import com.cysabex.util.FaceUtil.MyFaceImageGetter;
import com.cysabex.util.Function;
import com.cysabex.util.PublicFunction;
import com.cysabex.util.StringUtil;
import com.jalreren.R;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

import java.util.ArrayList;

//会话列表数据适配器
public class MessageListAdapter extends BaseAdapter implements Filterable {
	/**
	 * Conversation list adapter. Rows are recycled through a MessageItemHolder kept in each view's
	 * tag. The items list given to the constructor or SetItems is also the one handed to
	 * MessageFilter when getFilter first runs.
	 */
	private Context context;
	private ArrayList<MessageInfo> items;
	private LayoutInflater inflater;
	private MessageItemHolder holder;
	private int itemLayoutId;

	/**
	 * Set again on every getView call. It is looked up only for one-to-one chats (msgType 2, m_Gid
	 * <= 0, CommType not 24); otherwise it is null, so applyAugerState hides every service icon on
	 * that row.
	 */
	private MyFriendInfo friendInfo = null; // 配置好友服务状态图标时使用

	/**
	 * items may be null. getCount then reports 0, and getView returns the view it was given
	 * unchanged.
	 */
	public MessageListAdapter(Context context, ArrayList<MessageInfo> items) {
		this.context = context;
		this.items = items;
		this.itemLayoutId = R.layout.message_list_adapter;
	}

	/**
	 * Refreshes the list only when the flag actually changes, so repeated calls with the same
	 * value do nothing.
	 */
	public void SetDeleteIcoVisibility(boolean isShow) {
		if (DeleteIcoIsShow != isShow) {
			DeleteIcoIsShow = isShow;
			notifyDataSetChanged();
		}
	}

	public boolean ShowUserHeader = false;

	public FastCallBack DeleteCallBack = null;

	public void SetItems(ArrayList<MessageInfo> items) {
		this.items = items;
		notifyDataSetChanged();
	}

	/**
	 * Empties the current list in place without notifyDataSetChanged, so the caller must refresh
	 * the list itself.
	 */
	public void ClearItems() {
		if (this.items != null)
			this.items.clear();
	}

	public ArrayList<MessageInfo> GetItems() {
		return this.items;
	}

	public int getCount() {
		return (this.items != null ? this.items.size() : 0);
	}

	/**
	 * Returns null for any position outside 0..size-1 instead of throwing.
	 */
	public Object getItem(int position) {
		if (getCount() > 0 && position >= 0 && position < this.items.size()) {
			return this.items.get(position);
		} else {
			return null;
		}
	}

	public MessageInfo getItemConvert(int position) {
		Object obj = this.getItem(position);
		return (obj != null ? (MessageInfo) obj : null);
	}

	/**
	 * Ids are positions, so they do not stay with an item after SetItems or filtering.
	 */
	public long getItemId(int position) {
		return position;
	}

	public boolean DeleteIcoIsShow = false;

	/**
	 * A recycled row keeps whatever the previous item set, so most fields below are written on
	 * both branches of their condition.
	 */
	public View getView(int position, View view, ViewGroup parent) {
		MessageInfo info = getItemConvert(position);
		if (info != null) {
			if (view == null) {
				inflater = (LayoutInflater) this.context
						.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
				view = inflater.inflate(this.itemLayoutId, null, false);

				holder = new MessageItemHolder(this);
				holder.name = (TextView) view.findViewById(R.id.message_name_text);
				holder.body = (TextView) view.findViewById(R.id.message_body_text);
				holder.timer = (TextView) view.findViewById(R.id.timer);
				holder.state = (TextView) view.findViewById(R.id.state);
				holder.msgNums = (TextView) view.findViewById(R.id.msg_nums);
				
				holder.msg_phones = (ImageView) view.findViewById(R.id.msg_phones);
				holder.header = (ImageView) view.findViewById(R.id.header);

				// 四个服务状态图标
				holder.img_vip = (ImageView) view.findViewById(R.id.message_vip_icon);
				holder.img_yellow = (ImageView) view.findViewById(R.id.img_yellow);
				holder.img_red = (ImageView) view.findViewById(R.id.img_red);
				holder.img_blue = (ImageView) view.findViewById(R.id.img_blue);

				holder.ailiao_state = (ImageView) view
						.findViewById(R.id.message_shield_state_icon);// 屏蔽状态显示
				view.setTag(holder);
			} else {
				holder = (MessageItemHolder) view.getTag();
			}
			// Fills an empty ShowName with the fallback text when friendID is empty or "0",
			// otherwise with friendID, and replaces a ShowName of "0". The result is written back
			// into info, so later binds and name highlighting see the filled value.
			if (info.msgType == 2) {
				if(info.ShowName==null||"".equals(info.ShowName.trim())){
					if(StringUtil.StringEmpty(info.friendID)||"0".equals(info.friendID))
					{
						info.ShowName = "\u7231\u804a\u7528\u6237";
					}else{
						info.ShowName = info.friendID;
					}
				}else if("0".equals(info.ShowName)){
					info.ShowName = "\u7231\u804a\u7528\u6237";
				}
				// CommType 24 always gets a fixed header. Group chats (m_Gid > 0) use the cached
				// group header and others the cached user header, each with its own placeholder on
				// a cache miss. Headers are drawn with corner radius 400 and no margin. An
				// exception leaves the header image as it was.
				if (info.CommType == 24) {
					holder.header.setImageResource(R.drawable.message_friend_request_avatar);
				} else {
					try {
						if (info.m_Gid > 0) {
							Bitmap bm = MemoryCache.getInstance().GetGroupHeader(
									info.m_Gid);
							if (bm != null) {
								RoundedBitmapDisplayer.RoundedDrawable rd = new RoundedBitmapDisplayer.RoundedDrawable(
										bm, 400, 0);
								holder.header.setImageDrawable(rd);
							} else {
								holder.header.setImageResource(R.drawable.message_group_avatar_default);
							}
						} else {
							Bitmap bm = MemoryCache.getInstance().GetHeader(
									info.friendUsername);
							if (bm != null) {
								RoundedBitmapDisplayer.RoundedDrawable rd = new RoundedBitmapDisplayer.RoundedDrawable(
										bm, 400, 0);
								holder.header.setImageDrawable(rd);
							} else {
								holder.header.setImageResource(R.drawable.user_header_default);
							}
						}
					} catch (Exception ex) {
					}
				}

				holder.msg_phones.setVisibility(View.GONE);
			} else if (info.msgType == 1 || info.msgType == 3) {
				holder.msg_phones.setVisibility(View.VISIBLE);
				// A comma in friendUsername means several recipients, and those rows get the
				// default header. friendUsername must be non-null for msgType 1 and 3.
				if (info.friendUsername.indexOf(",") == -1)// 单个用户
				{
					Bitmap bm = MemoryCache.getInstance().GetHeader(
							info.friendUsername);
					if (bm != null) {
						RoundedBitmapDisplayer.RoundedDrawable rd = new RoundedBitmapDisplayer.RoundedDrawable(
								bm, 400, 0);
						holder.header.setImageDrawable(rd);
					} else {
						holder.header
								.setImageResource(R.drawable.user_header_default);
					}
				} else {
					holder.header.setImageResource(R.drawable.user_header_default);
				}

			} else {
				holder.header.setImageResource(R.drawable.user_header_default);
			}
			holder.timer.setText(PublicFunction.FormatTimeTip(info.createTime,
					false));
			// This is the same one-to-one condition used by updateShieldIcon, with CommType 24
			// also excluded.
			if (info.msgType == 2 && info.m_Gid <= 0
					&& info.CommType != 24) {
				friendInfo = DB_MyFriends.getFriendInfo(info.friendUsername);// 取得好友资料
			} else {
				friendInfo = null;
			}
			applyAugerState(
					friendInfo == null ? null : friendInfo.m_friendServer,
					holder);// 调用状态显示参数

			// 未读消息个数大于9时显示9+
			if (info.MsgNumber > 0) {
				holder.msgNums.setVisibility(View.VISIBLE);
				if (info.MsgNumber > 9)
					holder.msgNums.setText("9+");
				else
					holder.msgNums.setText(String.valueOf(info.MsgNumber));

				// Rows with unread messages use a different timer color from read rows.
				holder.timer
						.setTextColor(Function
								.GetResourceColorStateList(R.color.message_time_unread));
			} else {
				holder.msgNums.setVisibility(View.GONE);
				holder.timer
						.setTextColor(Function
								.GetResourceColorStateList(R.color.message_text_default));
			}
			// When msgSendType is 0, only state 4 shows the badge, with empty text; any other
			// state hides it, whatever ShowUserHeader is.
			if (info.msgSendType == 0) {
				holder.body.setTextColor(Function
						.GetResourceColorStateList(R.color.message_text_default));
				if (ShowUserHeader) {
					holder.state.setVisibility(View.GONE);
					switch (info.state) {
					case 4:
						holder.state.setVisibility(View.VISIBLE);
						holder.state.setText("");
						holder.state.setBackgroundResource(R.drawable.message_send_failed_badge);
						break;
					default:
						holder.state.setVisibility(View.GONE);
						break;
					}
				} else {
					holder.state.setVisibility(View.GONE);
					switch (info.state) {
					case 4:
						holder.state.setVisibility(View.VISIBLE);
						holder.state.setText("");
						holder.state.setBackgroundResource(R.drawable.message_send_failed_badge);
						break;
					default:
						holder.state.setVisibility(View.GONE);
						break;
					}
				}
			} else {
				holder.state.setVisibility(View.GONE);
				// For other send types, the body gets the alternate color only for state 5 with
				// CommType 25, 26 or 30.
				if (info.state == 5
						&& (info.CommType == 25
								|| info.CommType == 26
								|| info.CommType == 30)) {

					holder.body.setTextColor(Function
							.GetResourceColorStateList(R.color.message_unread_media_text));

				} else {
					holder.body.setTextColor(Function
							.GetResourceColorStateList(R.color.message_text_default));
				}
			}

			// Sets body and name text. When a search highlight applies, only the highlighted field
			// is set and the method returns early.
			bindMessageText(holder, info);
			// 更新屏蔽状态显示
			updateShieldIcon(holder.ailiao_state, info);

		}

		return view;
	}

	/**
	 * Every view is set on both branches, so a null state (a non-friend or a group row) hides all
	 * four icons and uses the default name color.
	 */
	private void applyAugerState(DB_OpenServices$ServicesInfo state,
								 MessageItemHolder holder) {
		if (holder != null) {
			// 根据开通服务状态，更改名称颜色和显示vip大图标
			if (state != null && state.m_VipAugerState == true) {
				holder.name
						.setTextColor(Function
								.GetResourceColorStateList(R.color.name_highlight));
				holder.img_vip.setVisibility(View.VISIBLE);
			} else {
				holder.name.setTextColor(Function
						.GetResourceColorStateList(R.color.user_name_default));
				holder.img_vip.setVisibility(View.GONE);
			}

			if (state != null && state.m_blueAugerState == true) {
				holder.img_blue.setVisibility(View.VISIBLE);
			} else {
				holder.img_blue.setVisibility(View.GONE);
			}
			if (state != null && state.m_redAugerState == true) {
				holder.img_red.setVisibility(View.VISIBLE);
			} else {
				holder.img_red.setVisibility(View.GONE);
			}
			if (state != null && state.m_yellowAugerState == true) {
				holder.img_yellow.setVisibility(View.VISIBLE);
			} else {
				holder.img_yellow.setVisibility(View.GONE);
			}
		}
	}

	/**
	 * The icon is hidden first and shown only for one-to-one chats. A shielded contact gets the
	 * shield icon; otherwise CommType 34–36 gets the other icon. The in-memory contact is checked
	 * first, and the database shield state only when no contact is found.
	 */
	private void updateShieldIcon(ImageView view, MessageInfo info) {
		view.setVisibility(View.GONE);
		if (info.msgType == 2 && info.m_Gid <= 0) {// 一对一聊天
			ContactInfoAiliao contactInfoS = UserContacts.getInstance()
					.getFriendContactInfo(info.friendUsername);
			if (contactInfoS != null) {
				if (contactInfoS.m_ShieldState) {
					view.setImageResource(R.drawable.message_shielded_icon);
					view.setVisibility(View.VISIBLE);
				} else {
					if (info.CommType == 34
							|| info.CommType == 35
							|| info.CommType == 36) {

						view.setImageResource(R.drawable.seamless_message_icon);
						view.setVisibility(View.VISIBLE);
					}
				}
			} else if (DB_MyFriends.GetUserShieldState(info.friendUsername)) {
				view.setImageResource(R.drawable.message_shielded_icon);
				view.setVisibility(View.VISIBLE);
			} else {
				if (info.CommType == 34
						|| info.CommType == 35
						|| info.CommType == 36) {
					view.setImageResource(R.drawable.seamless_message_icon);
					view.setVisibility(View.VISIBLE);
				}
			}
		}

	}

	/**
	 * True only once getFilter has created the filter and the filter reports an active search.
	 */
	public boolean checkHaveSeach() {
		return (this.filter != null && this.filter.checkFilterSeach());
	}

	MyFaceImageGetter faceImageGetter = null;

	/**
	 * Built on first use and then reused for every row.
	 */
	MyFaceImageGetter getFaceImageGetter() {
		if (this.faceImageGetter == null) {
			this.faceImageGetter = new MyFaceImageGetter(true);
			this.faceImageGetter.setFaceType(FaceType.DefaultFace);
			this.faceImageGetter.setImageSizeBySystemSize(Function
					.GetResourcesDimension(R.dimen.list_face_size, 16));
		}
		return this.faceImageGetter;
	}

	int[] matchRange = null;
	String searchKey = null;
	ArrayList<Integer> matchIndexes = null;

	/**
	 * Search data is keyed by info.hashCode(). For one-to-one chats, int[2] is a [start, end)
	 * range in body; for example, {2,5} colors characters 2, 3 and 4. int[3] uses its first two
	 * values as a range in ShowName. For any chat, an ArrayList gives single character positions
	 * in ShowName; for example, [0,3] colors characters 0 and 3. Any exception falls through to
	 * normal binding.
	 */
	void bindMessageText(MessageItemHolder holder, MessageInfo info) {
		if (checkHaveSeach()) {
			Object o = this.filter.getFilterSeachData(info.hashCode());
			if (o != null) {
				try {
					if (o instanceof int[]) {
						if (info.m_Gid <= 0) {// 个人消息
							// 长度为2时高亮消息内容
							this.matchRange = (int[]) o;
							if (this.matchRange.length == 2) {
								SpannableStringBuilder sb = new SpannableStringBuilder(
										info.body);
								sb.setSpan(
										new ForegroundColorSpan(
												(Function.GetResourcesColor(R.color.search_match_highlight))),
										this.matchRange[0],
										this.matchRange[1],
										Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
								holder.body.setText(sb);
								return;
							} else {// 长度为3时高亮名称
								this.matchRange = (int[]) o;
								if (this.matchRange.length == 3) {
									SpannableStringBuilder sb = new SpannableStringBuilder(
											info.ShowName);
									sb.setSpan(
											new ForegroundColorSpan(
													(Function
															.GetResourcesColor(R.color.search_match_highlight))),
											this.matchRange[0],
											this.matchRange[1],
											Spannable.SPAN_EXCLUSIVE_INCLUSIVE);

									holder.name.setText(sb);
									return;
								}
							}
						}
					} else if (o instanceof ArrayList) {
						// 名称中逐字匹配
						ArrayList<Integer> arrList = null;
						arrList = (ArrayList<Integer>) o;
						SpannableStringBuilder sb = new SpannableStringBuilder(
								info.ShowName);
						if (arrList != null) {
							for (Integer index : arrList) {
								sb.setSpan(
										new ForegroundColorSpan(
												(Function
														.GetResourcesColor(R.color.search_match_highlight))),
										index, index + 1,
										Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
							}
							holder.name.setText(sb);
							return;
						}
					}
				} catch (Exception ex) {
				}
			}
		} else {
			this.searchKey = null;
			this.matchIndexes = null;
		}

		// Body text by CommType: 25–27 show the raw body. 30 and 34–36 show fixed resource
		// strings. 31 shows the body with gift markers stripped. 32 is prefixed with the sender
		// name unless BodyCommModel is 1. Anything else is parsed for face images.
		if (info.CommType == 25
				|| info.CommType == 26
				|| info.CommType == 27) {
			holder.body.setText(info.body);
		} else if (info.CommType == 30) {
			holder.body.setText(Function
					.GetResourcesString(R.string.gift_message_preview));
		} else if (info.CommType == 31) {// 礼物消息内容的显示
			holder.body.setText(ReplaceStr(info.body));
		} else if (info.CommType == 32) {
			if (!StringUtil.StringEmpty(info.body)) {
				if (info.BodyCommModel == 1) {
					holder.body.setText(info.body);
				} else {
					// The sender name is looked up in this order: ShowName, then the stored
					// nickname, then friendID.
					if (!StringUtil.StringEmpty(info.ShowName)) {
						holder.body.setText(info.ShowName + info.body);
					} else {// 为取得用户资料设置默认值
						String name = DB_MyFriends
								.getUserName(info.friendUsername);// 取得用户昵称
						if (!StringUtil.StringEmpty(name)) {
							holder.body.setText(name + info.body);
						} else {
							holder.body.setText(info.friendID + info.body);
						}
					}
				}
			} else {
				holder.body.setText("");
			}
		} else if (info.CommType == 34
				|| info.CommType == 35
				|| info.CommType == 36) {
			holder.body.setText(Function
					.GetResourcesString(R.string.private_message_preview));
		} else {
			holder.body.setText(FaceUtil.GetFaceShowString(info.body,
					getFaceImageGetter(), true));
		}

		// Name by case: CommType 24 shows a fixed string. Groups show m_groupShowName or a
		// default. One-to-one chats show ShowName, then the nickname, then friendID. Other types
		// show ShowName or friendUsername.
		if (info.CommType == 24) {
			holder.name.setText(R.string.friend_requests);
		} else if (info.msgType == 2) {
			if (info.m_Gid > 0) {
				holder.name
						.setText(StringUtil.StringEmpty(info.m_groupShowName) ? Function
								.GetResourcesString(R.string.group_chat)
								: info.m_groupShowName);
			} else {
				if (!StringUtil.StringEmpty(info.ShowName)) {// 设置备注名称
					holder.name.setText(info.ShowName);
				} else {// 为取得用户资料设置默认值
					if (!StringUtil.StringEmpty(info.friendUsername)) {
						String name = DB_MyFriends
								.getUserName(info.friendUsername);// 取得用户昵称
						if (!StringUtil.StringEmpty(name)) {
							holder.name.setText(name);
						} else {
							holder.name.setText(info.friendID);
						}
					} else {
						// This is reached only when ShowName is empty, so friendID is what gets
						// shown.
						holder.name
								.setText(StringUtil.StringEmpty(info.ShowName) ? info.friendID
										: info.ShowName);
					}
				}
			}

		} else {
			holder.name
					.setText(StringUtil.StringEmpty(info.ShowName) ? info.friendUsername
							: info.ShowName);
		}
	}

	/**
	 * 去除礼物消息文本中的 gift_resend、gift_tovoice、gift_rebate 标记
	 */
	public static String ReplaceStr(String str) {
		// The slash-prefixed form of each marker is removed before the bare form, e.g.
		// "a/gift_resend b" becomes "a b". null becomes "".
		if (str != null) {
			if (str.indexOf("gift_resend") > -1) {
				str = str.replace("/gift_resend", "").replace(
						"gift_resend", "");
			}

			if (str.indexOf("gift_tovoice") > -1) {
				str = str.replace("/gift_tovoice", "").replace(
						"gift_tovoice", "");
			}
			if (str.indexOf("gift_rebate") > -1) {
				str = str.replace("/gift_rebate", "").replace(
						"gift_rebate", "");
			}
		} else {
			str = "";
		}
		return str;
	}

	private MessageFilter filter;

	/**
	 * Created once over the items list held at that moment, with IsAiliaoFilter set before the
	 * filter is returned.
	 */
	public MessageFilter getFilter() {
		if (filter == null) {
			filter = new MessageFilter(this.items, new MessageFilterDataProvider(this));
			filter.IsAiliaoFilter = true;
		}
		return filter;
	}
}
