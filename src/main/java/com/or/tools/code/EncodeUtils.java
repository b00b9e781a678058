package com.or.tools.code;

public class EncodeUtils {

    private final static int key = 178922;
    private final static boolean isCode = true;

    // XOR each char with the key and join the results with "."
    public static String code_(String str) {
        StringBuilder sb = new StringBuilder();
        char[] temp = str.toCharArray();
        int c_i = 0;

        for (int i = 0; i < temp.length; i++) {
            c_i = (short) temp[i];
            c_i = c_i ^ key;
            sb.append(c_i + ".");
        }
        return sb.toString();
    }

    // Reverses code_: split on "." and XOR each number back with the key
    public static String encode_(String str) {
        String[] temp = str.split("\\.");
        char[] cs = new char[temp.length];
        for (int i = 0; i < temp.length; i++) {
            cs[i] = new String(new byte[]{(byte) (Integer.parseInt(temp[i]) ^ key)}).toCharArray()[0];
        }
        return new String(cs);
    }

    public static String code(String str) {

        if (isCode) {
            return code_(str);
        }
        return str;
    }

    public static String encode(String str) {

        if (isCode) {
            return encode_(str);
        }
        return str;
    }
}
