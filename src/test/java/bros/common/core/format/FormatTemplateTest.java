/*
 * Exercises the JSON message formats. The templates under /format are stored in the cache before
 * any test runs. The shared jsonFormatService bean turns a request map into a wire message
 * (format) or reads a reply string into a map (unformat), choosing the template by id. Other tests
 * load files directly through JsonFormatConfigFactory to check rel expansion and load error codes,
 * and call the service with an unknown id or bad data.
 */
package bros.common.core.format;

import static bros.common.core.TestContext.assertCode;
import static bros.common.core.TestContext.map;
import static org.junit.Assert.assertEquals;

import bros.common.core.TestContext;
import bros.common.core.format.factory.JsonFormatConfigFactory;
import bros.common.core.format.service.IFormatService;

import com.giantstone.common.map.serializer.MapJsonSerializer;

import java.io.File;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.BeforeClass;
import org.junit.Test;

public class FormatTemplateTest {

	/** The sample reply of JsonFormatConfigFactory.main. */
	static final String SAMPLE_REPLY = "{errorMessage:=,responseMessage:S=success,productPriceList:AL=[HM:{prodCatalogId:S=MODEL-FPSC-DP,quantity:D=1,displayItemSubTotal:D=1.00,otherAdjustments:D=0.00,displayPrice:D=1.00,productId:S=CARD_0521_10000-03}],displaySubTotal:S=1.00,RspSvcHeader:HM={channelDate:S=,acctDate:S=,tranTime:S=,returnCode:S=,tranDate:S=,ReturnCode:S=000000000000,TranDate:S=20160602,returnMsg:S=,rsrvContent:S=,SubSvcRetInfo:AL=[],BackendSysId:S=0202,backendSeqNo:S=,langCode:S=,BackendSeqNo:S=02021606020000000000382509,globalSeqNo:S=,TranTime:S=193340114,backendSysId:S=,ReturnMsg:S=交易成功}}";

	private static IFormatService formatService;

	/** Loads the template files and puts every template into the cache, as a config loader does. */
	@BeforeClass
	public static void loadTemplates() throws Exception {
		// The service finds templates by id in the cache, so they are stored before any test calls
		// it.
		TestContext.storeTemplates(TestContext.files("/format/head.xml", "/format/calculateShoppingCartPrice.xml"));
		formatService = TestContext.bean("jsonFormatService", IFormatService.class);
	}

	@Test
	public void templatesLoadFromClasspathNamesAndExpandRel() throws Exception {
		JsonFormatConfigFactory.initFormat(Arrays.asList("/format/head.xml", "/format/calculateShoppingCartPrice.xml"));
		// The send template has 4 entries, and its first entry equals the first entry of
		// reqSvcHeaderFmt from head.xml: the rel reference was replaced by the referenced content.
		List<Object> send = JsonFormatConfigFactory.getJsonFormat("calculateShoppingCartPriceSndFmt");
		assertEquals(4, send.size());
		assertEquals(JsonFormatConfigFactory.getJsonFormat("reqSvcHeaderFmt").get(0), send.get(0));
	}

	@Test
	public void formatBuildsTheWireForm() throws Exception {
		Map<String, Object> request = map("backGlobalSeqNo", "G001", "backTradeCode", "S001",
				"productStoreId", "STORE01", "remark", "gift wrap",
				"items", Arrays.asList(map("productId", "P1", "quantity", 2)));
		String message = formatService.format(request, "calculateShoppingCartPriceSndFmt");

		// Keys are renamed on the wire. backGlobalSeqNo and backTradeCode go into ReqSvcHeader,
		// and items becomes itemList. The integer 2 is sent as the string 2, and ChannelId, absent
		// from the request, is sent empty.
		Map<String, Object> expected = map("ReqSvcHeader", map("TranSeqNo", "G001", "ServiceCode", "S001", "ChannelId", ""),
				"productStoreId", "STORE01", "remark", "gift wrap",
				"itemList", Arrays.asList(map("productId", "P1", "quantity", "2")));
		// The message is read back into a map so the check does not depend on the key order in the
		// text.
		assertEquals(expected, MapJsonSerializer.deserialize(message));
	}

	@Test
	public void unformatReadsTheSampleReply() throws Exception {
		Map<String, Object> data = new HashMap<String, Object>();
		// unformat fills the map it is given rather than returning one.
		formatService.unformat(data, "calculateShoppingCartPriceRecFmt", SAMPLE_REPLY);

		// Fields come from two levels: RspSvcHeader gives returnCode, returnMsg, backendSeqNo and
		// tranDate. displaySubTotal becomes subTotal. Each productPriceList entry keeps only
		// productId, quantity and displayPrice, with the number 1 read as text.
		Map<String, Object> expected = map("returnCode", "000000000000", "returnMsg", "交易成功",
				"backendSeqNo", "02021606020000000000382509", "tranDate", "20160602",
				"responseMessage", "success", "errorMessage", "", "subTotal", "1.00",
				"prices", Arrays.asList(map("productId", "CARD_0521_10000-03", "quantity", "1", "displayPrice", "1.00")));
		assertEquals(expected, data);
	}

	@Test
	public void templateRulesAreEnforced() throws Exception {
		// Each case wraps one broken definition in an fmtDefs root. The cases are a repeated id,
		// an element other than fmtDef, a missing id, a list with two children, a field, tag or
		// nested list without dataName, an empty rel, and an unknown element name.
		assertLoadError("CCOE0101", "<fmtDef id='a'/><fmtDef id='a'/>");
		assertLoadError("CCOE0100", "<other id='a'/>");
		assertLoadError("CCOE0099", "<fmtDef/>");
		assertLoadError("CCOE0104", "<fmtDef id='a'><xmlList dataName='l'><xmlField dataName='x'/><xmlField dataName='y'/></xmlList></fmtDef>");
		assertLoadError("CCOE0102", "<fmtDef id='a'><xmlField tagName='x'/></fmtDef>");
		assertLoadError("CCOE0108", "<fmtDef id='a'><xmlTag tagName='t'><xmlField dataName='x'/></xmlTag></fmtDef>");
		assertLoadError("CCOE0105", "<fmtDef id='a'><xmlTag dataName='t'><xmlList tagName='l'><xmlField dataName='x'/></xmlList></xmlTag></fmtDef>");
		assertLoadError("CCOE0107", "<fmtDef id='a'><xmlRel rel=''/></fmtDef>");
		assertLoadError("CCOE0091", "<fmtDef id='a'><xmlTag dataName='t'><field dataName='x'/></xmlTag></fmtDef>");
	}

	@Test
	public void formatErrors() throws Exception {
		// An unknown template id gives CCOE0005 in both directions; a map where a template field
		// expects text gives CCOE0026.
		assertCode("CCOE0005", () -> formatService.format(map("a", "1"), "noSuchTemplateFmt"));
		assertCode("CCOE0005", () -> formatService.unformat(new HashMap<String, Object>(), "noSuchTemplateFmt", "{}"));
		assertCode("CCOE0026", () -> formatService.format(map("productStoreId", map("nested", "map")), "calculateShoppingCartPriceSndFmt"));
	}

	private static void assertLoadError(String code, String fmtDefs) throws Exception {
		File file = TestContext.tempFile(".xml", "<fmtDefs>" + fmtDefs + "</fmtDefs>");
		assertCode(code, () -> JsonFormatConfigFactory.initFormat(new File[] { file }));
	}
}
