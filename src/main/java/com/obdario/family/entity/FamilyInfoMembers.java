/*
 * Groups a FamilyInfo with a title list of RankingListType entries and a list of FamilyMember
 * records. The three parts are set and read independently, and each reads as null until its setter
 * runs.
 */
package com.obdario.family.entity;

import com.obdario.ranking.entity.RankingListType;

import java.io.Serializable;
import java.util.List;

public class FamilyInfoMembers implements Serializable {

    /**
     * Holds a reference to the same object that was passed to setMyfamily, not a copy.
     */
    private FamilyInfo myfamily;
    private List<RankingListType> title;
    private List<FamilyMember> member_list;

    public List getMember_list() {
        return member_list;
    }

    public void setMember_list(List member_list) {
        this.member_list = member_list;
    }

    public FamilyInfo getMyfamily() {
        return myfamily;
    }

    public void setMyfamily(FamilyInfo myfamily) {
        this.myfamily = myfamily;
    }

    public List<RankingListType> getTitle() {
        return title;
    }

    public void setTitle(List<RankingListType> title) {
        this.title = title;
    }

}
