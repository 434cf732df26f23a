package com.ixnevex.cloud.webtv.yunshang.common;

/**
 * States of a campaign (actStatus) and of its voting (voteStatus), as the activity api sends them.
 */
public class ActivityConstant {
    /** 活动进行中 */
    public static final Integer STATUS_PROCESSING = 1;
    /** 活动已结束 */
    public static final Integer STATUS_END = 2;
    /** 投票未开始 */
    public static final Integer VOTE_OFF = 0;
    /** 投票中 */
    public static final Integer VOTE_ON = 1;
    /** 投票已结束 */
    public static final Integer VOTE_END = 2;
}
