/*
 * Pins PKPayInfo's signing: an order with awkward values is signed for a POST to the local order
 * endpoint, and both the signature and the encoded body from toString are checked.
 */
package com.selrivik.pksuper.protocol;

import static org.junit.Assert.assertEquals;

import com.selrivik.pksuper.protocol.request.PKPayInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PKGameHttpSignGeneratorTest {
	@Test
	public void signFollowsTheRuleAndTheBodyIsEncoded() {
		PKPayInfo payInfo = new PKPayInfo();
		// The non-ASCII name and the '*' check percent-encoding, '*' becoming %2A.
		payInfo.setProduct_name("金币*");
		// The space is expected as %20, not '+'.
		payInfo.setProduct_id("p 1");
		// An empty value is expected to be left out of both the signed string and the body.
		payInfo.setRole_id("");
		// A float amount appears as 6.0 in both.
		payInfo.setAmount(6f);
		payInfo.setRole_level(3);

		String sign = payInfo.generateSignString("POST", "http://localhost:18761/order/create");

		// MD5 of "POST&http%3A%2F%2Flocalhost%3A18761%2Forder%2Fcreate&amount%3D6.0%26device-type%3Dph5sdk-micro
		// %26product_id%3Dp%201%26product_name%3D%E9%87%91%E5%B8%81%2A%26role_level%3D3&pk-client-key&pk-channel-key"
		// (one line): sorted keys, the empty role_id dropped, then the keys of pk_config.properties.
		assertEquals("9ec797a54afbb79fd5797ae3b612158e", sign);
		// The body repeats the sorted pairs, including device-type, which is never set here, then
		// sign; each pair ends with '&', the last one included.
		assertEquals("amount=6.0&device-type=ph5sdk-micro&product_id=p%201&product_name=%E9%87%91%E5%B8%81%2A"
				+ "&role_level=3&sign=" + sign + "&", payInfo.toString());
	}
}
