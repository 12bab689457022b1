package com.obdario.e.blogtask;

import com.jalreren.StubServers;
import com.obdario.dynamic.entity.BlogEntity;
import com.obdario.e.blogparse.BlogListParser;
import com.obdario.user.session.UserLoginHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;
import java.util.Map;

import static com.obdario.chat.activity.PrivateChatTest.signUp;
import static com.obdario.chat.activity.PrivateChatTest.waitFor;
import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class BlogTasksTest {

    private String listed;

    /** The user's own posts, as MyBlogActivity asks for them. */
    private List<BlogEntity> myPosts(String userid) {
        listed = null;
        new BlogRetryTask((type, result) -> listed = (String) result.get("resultStr"))
                .execute(userid, "", "", "0", "20", "");
        waitFor(() -> listed != null);
        return new BlogListParser().parseBlogList(listed);
    }

    /** A short video posted as the upload task posts it is listed among the user's posts and goes when deleted. */
    @Test
    public void publishListAndDelete() throws Exception {
        StubServers.pointAppAtStandIn();
        String[] me = signUp("13800000091");
        assertEquals(0, new UserLoginHelper().loginWithStoredCredentials("86", "13800000091", me[1], false).errno);

        new BlogPostTask(null, 0, "640", "480", "http://127.0.0.1/v.mp4", "my title", "my video", 0, "", "svideo", "", "1")
                .execute();
        waitFor(() -> myPosts(me[0]).size() == 1);
        List<BlogEntity> posts = myPosts(me[0]);
        assertEquals(1, posts.size());

        new BlogQueryTask(null).execute(posts.get(0).getId());
        waitFor(() -> myPosts(me[0]).isEmpty());
        assertEquals(0, myPosts(me[0]).size());
    }
}
