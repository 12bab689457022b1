package com.obdario.dynamic.entity;

import com.obdario.more.entity.ShareEntity;
import com.obdario.nearby.entity.UserBaseInfo;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 一条动态
 */
public class BlogEntity extends BlogCommonEntity implements Serializable {

	private String id;
	private String localid;
	private int taskId;
	private int retrytime;
	private long publictime;
	private String userid;
	private String nickname;
	private String avatar;
	private String gender;
	private String age;
	private String avatar_verify;
	private String vip_level;
	private String nobility_level;
	private String privilege_gold_level;
	private String privilege_purple_level;
	private String privilege_red_level;
	private ArrayList<String> medal_id;
	private String isfollowed;
	private String description;
	private String sound;
	private String soundtime;
	private String soundPath;
	private String video_url;
	private String video_time;
	private int pic_nums;
	private Pic_Size picture_size;
	private List<BlogImageEntity> pictures = new ArrayList<BlogImageEntity>();
	private String dateline;
	private String praises;
	private String is_praise;
	private String comments;
	private String gifts;
	private String hot;
	private String shares;
	private String sharetotal;
	private String watchmans;
	private ShareEntity share;
	private List<UserBaseInfo> member_list;
	private List<CommentsInfo> comment_list;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getLocalid() {
		return localid;
	}

	public void setLocalid(String localid) {
		this.localid = localid;
	}

	public int getTaskId() {
		return taskId;
	}

	public int getRetrytime() {
		return retrytime;
	}

	public void setRetrytime(int retrytime) {
		this.retrytime = retrytime;
	}

	public long getPublictime() {
		return publictime;
	}

	public void setPublictime(long publictime) {
		this.publictime = publictime;
	}

	public String getUserid() {
		return userid;
	}

	public void setUserid(String userid) {
		this.userid = userid;
	}

	public String getNickname() {
		return nickname;
	}

	public void setNickname(String nickname) {
		this.nickname = nickname;
	}

	public String getAvatar() {
		return avatar;
	}

	public void setAvatar(String avatar) {
		this.avatar = avatar;
	}

	public String getGender() {
		return gender;
	}

	public void setGender(String gender) {
		this.gender = gender;
	}

	public String getAge() {
		return age;
	}

	public void setAge(String age) {
		this.age = age;
	}

	public String getAvatar_verify() {
		return avatar_verify;
	}

	public void setAvatar_verify(String avatar_verify) {
		this.avatar_verify = avatar_verify;
	}

	public String getVip_level() {
		return vip_level;
	}

	public void setVip_level(String vip_level) {
		this.vip_level = vip_level;
	}

	public String getNobility_level() {
		return nobility_level;
	}

	public String getPrivilege_gold_level() {
		return privilege_gold_level;
	}

	public void setPrivilege_gold_level(String privilege_gold_level) {
		this.privilege_gold_level = privilege_gold_level;
	}

	public String getPrivilege_purple_level() {
		return privilege_purple_level;
	}

	public void setPrivilege_purple_level(String privilege_purple_level) {
		this.privilege_purple_level = privilege_purple_level;
	}

	public String getPrivilege_red_level() {
		return privilege_red_level;
	}

	public void setPrivilege_red_level(String privilege_red_level) {
		this.privilege_red_level = privilege_red_level;
	}

	public ArrayList<String> getMedal_id() {
		return medal_id;
	}

	public String getIsfollowed() {
		return isfollowed;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public String getSound() {
		return sound;
	}

	public void setSound(String sound) {
		this.sound = sound;
	}

	public String getSoundtime() {
		return soundtime;
	}

	public void setSoundtime(String soundtime) {
		this.soundtime = soundtime;
	}

	public String getSoundPath() {
		return soundPath;
	}

	public void setSoundPath(String soundPath) {
		this.soundPath = soundPath;
	}

	public String getVideo_url() {
		return video_url;
	}

	public void setVideo_url(String video_url) {
		this.video_url = video_url;
	}

	public String getVideo_time() {
		return video_time;
	}

	public void setVideo_time(String video_time) {
		this.video_time = video_time;
	}

	public int getPic_nums() {
		return pic_nums;
	}

	public void setPic_nums(int pic_nums) {
		this.pic_nums = pic_nums;
	}

	public Pic_Size getPicture_size() {
		return picture_size;
	}

	public void setPicture_size(Pic_Size picture_size) {
		this.picture_size = picture_size;
	}

	public List<BlogImageEntity> getPictures() {
		return pictures;
	}

	public void setPictures(List<BlogImageEntity> pictures) {
		this.pictures = pictures;
	}

	public String getDateline() {
		return dateline;
	}

	public void setDateline(String dateline) {
		this.dateline = dateline;
	}

	public String getPraises() {
		return praises;
	}

	public void setPraises(String praises) {
		this.praises = praises;
	}

	public String getIs_praise() {
		return is_praise;
	}

	public void setIs_praise(String is_praise) {
		this.is_praise = is_praise;
	}

	public String getComments() {
		return comments;
	}

	public void setComments(String comments) {
		this.comments = comments;
	}

	public String getGifts() {
		return gifts;
	}

	public void setGifts(String gifts) {
		this.gifts = gifts;
	}

	public String getHot() {
		return hot;
	}

	public void setHot(String hot) {
		this.hot = hot;
	}

	public String getShares() {
		return shares;
	}

	public void setShares(String shares) {
		this.shares = shares;
	}

	public String getSharetotal() {
		return sharetotal;
	}

	public void setSharetotal(String sharetotal) {
		this.sharetotal = sharetotal;
	}

	public String getWatchmans() {
		return watchmans;
	}

	public ShareEntity getShare() {
		return share;
	}

	public void setShare(ShareEntity share) {
		this.share = share;
	}

	public List<UserBaseInfo> getMember_list() {
		return member_list;
	}

	public void setMember_list(List<UserBaseInfo> member_list) {
		this.member_list = member_list;
	}

	public List<CommentsInfo> getComment_list() {
		return comment_list;
	}
}
