/*
 * Emits the activity's current videos list on its pageFlow.
 */
package com.ixvitro.playlet.ui.activity

suspend fun FetchAllVideosActivity.emitVideos() {
    this.pageFlow.emit(this.videos)
}
