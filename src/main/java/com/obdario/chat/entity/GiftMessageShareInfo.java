package com.obdario.chat.entity;

import com.obdario.more.entity.ShareEntity;

/**
 * What the server gives to share a received gift (gift_share.php).
 */
public class GiftMessageShareInfo extends ShareEntity {
}
