/*
 * 替身：公司的PDA服务器（ZTOReqAPI 请求的那一个URL）。真服务器无法获得，这里用 JDK 自带的
 * com.sun.net.httpserver 写一个小的可用替代，数据来自旁边的 pda-server.txt。
 * 读 ZTOReqAPI.createReqData 发来的表单（GBK URL编码的 data_xml/data_sign/data_user/data_ver），
 * 核对 data_user 与签名，按 <optype> 分派，答以 ZTOReqAPI.parseXmlStr 解析的 XML。
 * 单独启动：java stubs/cn/brivitro/stubs/server/PdaServer.java 端口 [数据文件]
 * 进程内：PdaServer.start(端口, 数据文件)，再把 getUrl() 设给系统属性 pda.server.url。
 */
package cn.brivitro.stubs.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.w3c.dom.Element;
import org.w3c.dom.Node;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.StringReader;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.xml.parsers.DocumentBuilderFactory;

import org.xml.sax.InputSource;

public class PdaServer {

    /** 默认数据文件（相对项目根目录） */
    public static final String DATA_FILE = "stubs/cn/brivitro/stubs/server/pda-server.txt";

    private final HttpServer http;
    private String dataUser;
    private String signKey;
    private final Map<String, String> sites = new HashMap<>();        // 网点编号 -> 名称
    private final Map<String, String[]> devices = new HashMap<>();    // SN -> {网点, KEY}
    private final Map<String, String[]> users = new LinkedHashMap<>(); // 用户编号 -> user 行
    private final Map<String, String[]> orders = new HashMap<>();     // 订单号 -> order 行
    private final Map<String, String> materials = new LinkedHashMap<>();
    private final Map<String, String> rules = new HashMap<>();
    private final List<Map<String, String>> uploads = new CopyOnWriteArrayList<>();
    private final List<Map<String, String>> siteChanges = new CopyOnWriteArrayList<>();

    private PdaServer(int port, File dataFile) throws Exception {
        for (String line : Files.readAllLines(dataFile.toPath(), StandardCharsets.UTF_8)) {
            line = line.trim();
            if (line.isEmpty() || line.startsWith("#")) continue;
            String[] f = line.split("\\|", line.startsWith("rule|") ? 3 : -1);
            switch (f[0]) {
                case "sign": dataUser = f[1]; signKey = f[2]; break;
                case "site": sites.put(f[1], f[2]); break;
                case "device": devices.put(f[1], new String[]{f[2], f[3]}); break;
                case "user": users.put(f[1], f); break;
                case "order": orders.put(f[1], f); break;
                case "material": materials.put(f[1], f[2]); break;
                case "rule": rules.put(f[1], f[2]); break;
                default: throw new IllegalArgumentException("数据文件无法识别的行: " + line);
            }
        }
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        http.createContext("/", this::handle);
        http.start();
    }

    /** 在 127.0.0.1 的端口上启动（0 = 任一空闲端口） */
    public static PdaServer start(int port, String dataFile) throws Exception {
        return new PdaServer(port, new File(dataFile));
    }

    public void stop() {
        http.stop(0);
    }

    public int getPort() {
        return http.getAddress().getPort();
    }

    /** 给系统属性 pda.server.url 的地址 */
    public String getUrl() {
        return "http://127.0.0.1:" + getPort() + "/pda";
    }

    /** 收到的上传（G022），每条的键为 LocalDataUploadVo 的字段名及 company/code/sn/openid */
    public List<Map<String, String>> getUploads() {
        return new ArrayList<>(uploads);
    }

    /** 收到的修改网点申请（G007） */
    public List<Map<String, String>> getSiteChanges() {
        return new ArrayList<>(siteChanges);
    }

    private void handle(HttpExchange ex) {
        try {
            String reply;
            try {
                reply = answer(readForm(ex.getRequestBody()));
            } catch (Exception e) {
                reply = failure("reason", "请求数据格式错误：" + e.getMessage());
            }
            byte[] out = reply.getBytes(StandardCharsets.UTF_8);
            ex.getResponseHeaders().set("Content-Type", "text/xml; charset=utf-8");
            ex.sendResponseHeaders(200, out.length);
            OutputStream os = ex.getResponseBody();
            os.write(out);
            os.close();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            ex.close();
        }
    }

    private static Map<String, String> readForm(InputStream in) throws Exception {
        ByteArrayOutputStream buf = new ByteArrayOutputStream();
        in.transferTo(buf);
        Map<String, String> form = new HashMap<>();
        for (String pair : buf.toString(StandardCharsets.ISO_8859_1).split("&")) {
            int i = pair.indexOf('=');
            if (i > 0) form.put(pair.substring(0, i), URLDecoder.decode(pair.substring(i + 1), "GBK"));
        }
        return form;
    }

    private String answer(Map<String, String> form) throws Exception {
        String xml = form.get("data_xml");
        Element root = DocumentBuilderFactory.newInstance().newDocumentBuilder()
                .parse(new InputSource(new StringReader(xml))).getDocumentElement();
        Element h = child(root, "h");
        String op = text(h, "optype");
        // G027、G031 的错误由 <error> 读出，其余接口由 <reason>
        String tag = op.equals("G027") || op.equals("G031") ? "error" : "reason";
        if (!dataUser.equals(form.get("data_user"))) return failure(tag, "数据接口用户错误");
        byte[] md5 = MessageDigest.getInstance("MD5").digest((xml + signKey).getBytes(StandardCharsets.UTF_8));
        if (!Base64.getEncoder().encodeToString(md5).equals(form.get("data_sign"))) return failure(tag, "签名错误");
        String sn = text(h, "sys_sn");
        String[] device = devices.get(sn);
        if (device == null) return failure(tag, "非法设备：SN " + sn + " 未注册");
        if (!op.equals("G001") && !device[1].equals(text(h, "key"))) return failure(tag, "KEY已失效，请重新获取KEY");
        Element d = child(root, "d");
        Element p = d == null ? null : child(d, "p");
        switch (op) {
            case "G001":
                return success(op, p(device[1], new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date())));
            case "G002":
                return success(op, p(device[0], sites.getOrDefault(device[0], "")));
            case "G003": {
                String site = text(h, "u_company");
                if (!sites.containsKey(site)) return failure(tag, "网点" + site + "不存在");
                String since = text(p, "a");
                StringBuilder sb = new StringBuilder();
                for (String[] u : users.values()) {
                    // 只给该网点、更新时间晚于请求时间的用户
                    if (u[1].startsWith(site + ".") && u[5].compareTo(since) > 0) {
                        sb.append(p(site, u[1], u[2], u[3], u[4], u[5], u[6], u[7], u[8], u[9], md5Hex(u[3])));
                    }
                }
                return success(op, sb.toString());
            }
            case "G007": {
                String newCode = text(p, "d");
                if (!sites.containsKey(newCode)) return failure(tag, "网点" + newCode + "不存在");
                Map<String, String> row = new LinkedHashMap<>();
                row.put("sn", sn);
                row.put("code", text(h, "u_code"));
                row.put("openid", text(h, "openid"));
                row.put("oldSiteName", text(p, "a"));
                row.put("oldSiteCode", text(p, "b"));
                row.put("newSiteName", text(p, "c"));
                row.put("newSiteCode", newCode);
                siteChanges.add(row);
                return success(op, "");
            }
            case "G010":
                return success(op, p(rules.get("number"), rules.get("package"), rules.get("electronic")));
            case "G021": {
                String[] o = orders.get(text(p, "a"));
                if (o == null) return failure(tag, "物资订单号" + text(p, "a") + "不存在");
                return success(op, p(o[1], o[2], sites.getOrDefault(o[2], ""), o[3], o[4]));
            }
            case "G022": {
                Map<String, String> row = new LinkedHashMap<>();
                row.put("company", text(h, "u_company"));
                row.put("code", text(h, "u_code"));
                row.put("sn", sn);
                row.put("openid", text(h, "openid"));
                String[] names = {"a", "order_number", "b", "start_number", "c", "end_number", "d", "scanNum",
                        "e", "out_Site_Code", "f", "out_Site_Name", "g", "target_Site_Code", "h", "target_Site_Name",
                        "i", "scanTime", "j", "sheetType", "m", "materialType"};
                for (int i = 0; i < names.length; i += 2) row.put(names[i + 1], text(p, names[i]));
                uploads.add(row);
                return success(op, "");
            }
            case "G027": {
                StringBuilder sb = new StringBuilder();
                for (Map.Entry<String, String> m : materials.entrySet()) sb.append(p(m.getKey(), m.getValue()));
                return success(op, sb.toString());
            }
            case "G031": {
                String[] u = users.get(text(p, "b"));
                if (u == null || !u[3].equals(text(p, "c"))) return failure(tag, "用户名或密码错误");
                return success(op, p(u[1], UUID.randomUUID().toString().replace("-", "")));
            }
            default:
                return failure(tag, "不支持的接口" + op);
        }
    }

    /** 成功应答：一个 <h>、一个 <d> 在所有 <p> 之前（G003/G021 借此跳过外层的 h、d） */
    private static String success(String op, String items) {
        return "<?xml version=\"1.0\" encoding=\"utf-8\" ?><Success><h><optype>" + op + "</optype></h><d>"
                + items + "</d></Success>";
    }

    /** 失败应答：不含 h、d，以免留下 ZTOReqAPI 的解析标记 */
    private static String failure(String tag, String text) {
        return "<?xml version=\"1.0\" encoding=\"utf-8\" ?><Failure><" + tag + ">" + esc(text) + "</" + tag
                + "></Failure>";
    }

    /** 一条记录：值依次放在 <a>、<b>、<c>… 中 */
    private static String p(String... values) {
        StringBuilder sb = new StringBuilder("<p>");
        for (int i = 0; i < values.length; i++) {
            char t = (char) ('a' + i);
            sb.append('<').append(t).append('>').append(esc(values[i])).append("</").append(t).append('>');
        }
        return sb.append("</p>").toString();
    }

    private static String esc(String s) {
        return String.valueOf(s).replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }

    private static String md5Hex(String s) throws Exception {
        StringBuilder sb = new StringBuilder();
        for (byte b : MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8))) {
            sb.append(String.format("%02x", b));
        }
        return sb.toString();
    }

    private static Element child(Element parent, String name) {
        if (parent == null) return null;
        for (Node n = parent.getFirstChild(); n != null; n = n.getNextSibling()) {
            if (n instanceof Element && n.getNodeName().equals(name)) return (Element) n;
        }
        return null;
    }

    private static String text(Element parent, String name) {
        Element e = child(parent, name);
        return e == null ? "" : e.getTextContent();
    }

    /** java PdaServer 端口 [数据文件] */
    public static void main(String[] args) throws Exception {
        if (args.length < 1) {
            System.err.println("用法: PdaServer 端口 [数据文件，默认 " + DATA_FILE + "]");
            System.exit(2);
        }
        PdaServer server = start(Integer.parseInt(args[0]), args.length > 1 ? args[1] : DATA_FILE);
        System.out.println("PdaServer: " + server.getUrl() + "  (-Dpda.server.url=" + server.getUrl() + ")");
    }
}
