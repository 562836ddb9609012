package com.cylaria.ALovePhone.videoplayer;

/** The type of Videoplayer_VideoView's viewHelper field; nothing reads or sets that field. */
class VideoViewHelper {
}
