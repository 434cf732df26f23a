package com.ixnevex.cloud.webtv.yunshang.news.normal;

/**
 * The "more" popup of an article page. The article screens keep a field of this type but open the
 * share board (MShareBoard) instead, so nothing builds one.
 */
public class DetailNewsMorePopup {
}
