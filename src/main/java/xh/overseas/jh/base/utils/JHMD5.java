/*
 * Computes request signatures. Entries are sorted by key and the non-empty ones are joined as
 * key=value with &. JHConstants.appKey is then appended, the whole string is lowercased, and the
 * MD5 result is returned as 32 lowercase hex characters.
 */
package xh.overseas.jh.base.utils;

import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

import xh.overseas.jh.base.constants.JHConstants;

public class JHMD5 {
    static char[] hexDigits = {'0', '1', '2', '3', '4', '5', '6', '7',
            '8', '9', 'a', 'b', 'c', 'd', 'e', 'f'};

    /**
     * Example: {time=5, a=1} becomes "a=1&time=5", then the app key is appended, the string is
     * lowercased and hashed.
     */
    public static String md5(Map<String, Object> params, String key) {
        // 根据ASCII 码由小到大排序排序
        //通过ArrayList构造函数把map.entrySet()转换成list
        List<Map.Entry<String, Object>> mappingList = new ArrayList<Map.Entry<String, Object>>(params.entrySet());

        //通过比较器实现比较排序
        Collections.sort(mappingList, new Comparator<Map.Entry<String, Object>>() {
            public int compare(Map.Entry<String, Object> mapping1, Map.Entry<String, Object> mapping2) {
                // String.compareTo compares UTF-16 code units, so uppercase keys sort before
                // lowercase ones ("Z" comes before "a").
                return mapping1.getKey().toString().compareTo(mapping2.getKey());
            }
        });

        JHDebugUtils.i(" 签名前排序===>>>" + mappingList.toString());

        StringBuilder stringBuilder = new StringBuilder();
        for (Map.Entry<String, Object> mapping : mappingList) {
            if (mapping.getKey() == null && mapping.getKey() == "") {
                continue;
            }
            String key_v = mapping.getKey();
            Object value_v = mapping.getValue();

            // The length check rejects empty strings.
            if (value_v != "null" && value_v != "" && value_v != null && String.valueOf(value_v).length() != 0) {
                stringBuilder.append(key_v + "=" + params.get(key_v) + "&");
            }
        }
        // Removes the trailing &; if no entry was appended, the length is 0 and this throws
        // StringIndexOutOfBoundsException.
        stringBuilder.deleteCharAt(stringBuilder.length() - 1);
        // the app key is appended only after logging so it never reaches the log
        JHDebugUtils.i("签名排序后小写===>>>" + stringBuilder.toString().toLowerCase());
        // Lowercasing covers values as well, so "ABC" and "abc" produce the same signature.
        String md5Str = stringBuilder.append(JHConstants.appKey).toString().toLowerCase();
        String signMd5 = getMD5(md5Str).trim();
        JHDebugUtils.i("签名排序小写后md5===>>>" + signMd5);
        return signMd5;
    }

    private static final String getMD5(String s) {
        try {
            // Create MD5 Hash
            byte[] bytes = s.getBytes();

            MessageDigest digest = MessageDigest.getInstance("MD5");

            digest.update(bytes);
            return digest(digest);
        } catch (Exception e) {
            System.out.println("Error:" + e.getMessage());
        }
        return null;
    }

    private static String digest(MessageDigest digest) {

        byte[] md = digest.digest();
        int len = md.length;
        char buf[] = new char[len * 2];
        int k = 0;

        for (int i = 0; i < len; i++) {
            byte digestByte = md[i];

            // Each byte becomes two hex characters, high nibble first; masking with 0xf drops the
            // sign extension, so the byte 0xA7 gives 'a' then '7'.
            buf[k++] = hexDigits[digestByte >>> 4 & 0xf];
            buf[k++] = hexDigits[digestByte & 0xf];
        }
        return new String(buf);
    }
}
