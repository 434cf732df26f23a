/*
 * Wraps the city page reply: a status code, a message and a list of nested CityMenu entries, each
 * with a type id, a name, an image and a url.
 */
package com.ixnevex.cloud.webtv.yunshang.entity.json;

import java.util.List;
import java.io.Serializable;

/**
 * Reply of the city menu group: the city page's entries.
 */
public class JsonCity implements Serializable {
    private int code;
    private String msg;
    private List<CityMenu> data;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public List<CityMenu> getData() {
        return data;
    }

    /**
     * One entry of the city page. All four fields are read-only; the strings start as null and
     * typeId as 0.
     */
    public static class CityMenu implements Serializable {
        private int typeId;
        private String menuName;
        private String menuImg;
        private String url;

        public int getTypeId() {
            return typeId;
        }

        public String getMenuName() {
            return menuName;
        }

        public String getMenuImg() {
            return menuImg;
        }

        public String getUrl() {
            return url;
        }
    }
}
