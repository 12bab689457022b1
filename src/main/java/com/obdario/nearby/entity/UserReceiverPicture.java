package com.obdario.nearby.entity;

import java.io.Serializable;

/**
 * The receive_pictrue setting of a user, passed through the full UserInfo constructor.
 */
public class UserReceiverPicture implements Serializable {
}
