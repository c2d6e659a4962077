package com.talvetor.echat.video.verticalscreen.whiteboard;
