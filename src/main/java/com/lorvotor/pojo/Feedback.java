/*
 * Empty serializable type with no fields, so an instance holds no data.
 */
package com.lorvotor.pojo;

import java.io.Serializable;

public class Feedback implements Serializable {
}
