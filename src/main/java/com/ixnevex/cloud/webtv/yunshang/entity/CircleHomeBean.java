/*
 * Holds one circle post as a plain serialisable value. The top-level fields describe the post, and
 * the nested User, PostList, PicList and TagList types carry its author, comment preview, pictures
 * and circles. PostList reuses User for both the writer and the person written to, so a single
 * author type serves posts and comments alike. Setters exist only for the id, type, time, text,
 * author, comment preview, comment count and like state. No method or constructor here assigns the
 * other fields, so they are filled only from outside this class's methods, for instance by
 * reflection.
 */
package com.ixnevex.cloud.webtv.yunshang.entity;

import java.io.Serializable;
import java.util.List;

/**
 * One circle post (topic) of the circle API: its author, text, pictures or video, likes and a
 * preview of its comments. Type 1 is text, 2 pictures, 3 video. Kept in Hawk ("circle_local"),
 * so it is serialisable.
 */
public class CircleHomeBean implements Serializable {
    private int id;
    /**
     * Uses the 1/2/3 codes from the class comment. It is a primitive int, so a post whose type was
     * never set reads as 0, which matches none of those codes.
     */
    private int type;
    private String gmtCreate;
    private String content;
    private String preview;
    private String video;
    private String videoThumb;
    private int pageview;
    private User user;
    private List<PicList> picList;
    private List<TagList> tagList;
    /**
     * postList is only a preview, so postCount rather than postList.size() gives the total. The
     * two are set separately, and nothing here keeps them in step.
     */
    private List<PostList> postList;
    private int postCount;
    /**
     * The like flag and loveCount have separate setters. Code that toggles a like must call both,
     * or the flag and the count will disagree.
     */
    private boolean love;
    private int loveCount;
    /** A post made on this device and not yet on the server (it has no detail page). */
    public boolean isLocal;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getGmtCreate() {
        return gmtCreate;
    }

    public void setGmtCreate(String gmtCreate) {
        this.gmtCreate = gmtCreate;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getPreview() {
        return preview;
    }

    public String getVideo() {
        return video;
    }

    public String getVideoThumb() {
        return videoThumb;
    }

    public int getPageview() {
        return pageview;
    }

    public User getUser() {
        return user;
    }

    public void setUser(User user) {
        this.user = user;
    }

    public List<PicList> getPicList() {
        return picList;
    }

    public List<TagList> getTagList() {
        return tagList;
    }

    public List<PostList> getPostList() {
        return postList;
    }

    public void setPostList(List<PostList> postList) {
        this.postList = postList;
    }

    public int getPostCount() {
        return postCount;
    }

    public void setPostCount(int postCount) {
        this.postCount = postCount;
    }

    public boolean isLove() {
        return love;
    }

    public void setLove(boolean love) {
        this.love = love;
    }

    public int getLoveCount() {
        return loveCount;
    }

    public void setLoveCount(int loveCount) {
        this.loveCount = loveCount;
    }

    /** The author of a post or of a comment. */
    public static class User implements Serializable {
        /**
         * Every nested type implements Serializable because the outer bean's fields hold them. If
         * any member were not serialisable, Java serialisation of a whole post would throw
         * NotSerializableException.
         */
        private String nickName;
        private String avatar;
        private String username;
        /**
         * follow is User's only mutable field, so a follow toggle changes this instance in place.
         * Any post or comment holding the same User object sees the change.
         */
        private boolean follow;

        public User(String nickName, String avatar, String username, boolean follow) {
            this.nickName = nickName;
            this.avatar = avatar;
            this.username = username;
            this.follow = follow;
        }

        public String getNickName() {
            return nickName;
        }

        public String getAvatar() {
            return avatar;
        }

        public String getUsername() {
            return username;
        }

        public boolean isFollow() {
            return follow;
        }

        public void setFollow(boolean follow) {
            this.follow = follow;
        }
    }

    /** A comment (type 1) or a reply to a comment (type 2): from user, to toUser. */
    public static class PostList implements Serializable {
        private String date;
        private int postId;
        private int type;
        private String content;
        private User user;
        /**
         * toUser is stored exactly as passed, null included, so read it with a null check.
         */
        private User toUser;

        /**
         * PostList has no setters, so an entry cannot change after this constructor runs, except
         * through the User objects it points to.
         */
        public PostList(String date, int postId, int type, String content, User user, User toUser) {
            this.date = date;
            this.postId = postId;
            this.type = type;
            this.content = content;
            this.user = user;
            this.toUser = toUser;
        }

        public String getDate() {
            return date;
        }

        public int getPostId() {
            return postId;
        }

        public int getType() {
            return type;
        }

        public String getContent() {
            return content;
        }

        public User getUser() {
            return user;
        }

        public User getToUser() {
            return toUser;
        }
    }

    /** One picture of a picture post. */
    public static class PicList implements Serializable {
        /**
         * Neither field has a setter or a constructor here, so both stay null unless they are
         * filled by reflection.
         */
        private String thumb;
        private String url;

        public String getThumb() {
            return thumb;
        }

        public String getUrl() {
            return url;
        }
    }

    /** A circle (tag) a post belongs to. */
    public static class TagList implements Serializable {
        /**
         * TagList is also the type of a home-feed entry's circleTag, so changing its fields
         * affects that feed as well as posts.
         */
        private int id;
        private String name;
        private String pic;
        private String desc;

        public int getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getPic() {
            return pic;
        }

        public String getDesc() {
            return desc;
        }
    }
}
