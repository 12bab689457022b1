/*
 * Runnable that reloads FamilyMemberActivity's member list by calling loadMembers when run.
 */
package com.obdario.family.activity;

class MemberRefreshTask implements Runnable {
    final FamilyMemberActivity activity;

    MemberRefreshTask(FamilyMemberActivity act) {
        activity = act;
    }

    @Override
    public void run() {
        activity.loadMembers();
    }
}
