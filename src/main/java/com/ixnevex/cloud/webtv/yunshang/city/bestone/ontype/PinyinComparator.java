package com.ixnevex.cloud.webtv.yunshang.city.bestone.ontype;

import com.ixnevex.cloud.webtv.yunshang.entity.BestoneItemTypeBean;

import java.util.Comparator;

/**
 * Orders directory entries by the pinyin of their titles, A to Z, with the '#' group (titles
 * that do not start with a letter) last.
 */
public class PinyinComparator implements Comparator<BestoneItemTypeBean> {

    @Override
    public int compare(BestoneItemTypeBean o1, BestoneItemTypeBean o2) {
        if (o1.getFirstPinYin() != o2.getFirstPinYin()) {
            if (o1.getFirstPinYin() == '#') {
                return 1;
            }
            if (o2.getFirstPinYin() == '#') {
                return -1;
            }
            return o1.getFirstPinYin() - o2.getFirstPinYin();
        }
        return o1.getAllPinYin().compareTo(o2.getAllPinYin());
    }
}
