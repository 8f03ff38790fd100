/*
 * Parses a game-info answer with the SDK's shared Gson and checks that play_page_key reaches
 * getPlayPageKey whole, trailing equals sign included.
 */
package xh.sdk.bean.response;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

import xh.sdk.base.tool.CommonUtils;

public class XhGameInfoTest {

    @Test
    public void playPageKeyIsReadFromTheGameInfoAnswer() {
        XhGameInfo info = CommonUtils.sGson.fromJson("{\"ad_master\":1,\"play_page_key\":\"page=\"}", XhGameInfo.class);
        assertEquals("page=", info.getPlayPageKey());
    }
}
