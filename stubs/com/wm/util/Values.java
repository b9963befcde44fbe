// Stand-in for the host server's stored values of a node.
package com.wm.util;

import java.util.HashMap;

public class Values extends HashMap<String, Object> {
}
