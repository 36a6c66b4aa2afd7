package com.lansavik.belroto.server

import com.alibaba.fastjson.JSONArray
import com.alibaba.fastjson.JSONObject

// The backend stand-in's albums: each pair's albums (type 2 is the one the desktop widget fills,
// made for every pair), the photos and videos uploaded to them, the comments on a photo, and the
// photo wall's cartoon pictures (no cartoon renderer here: the picture comes back as it went in,
// once a day) and the picture saved on it. Records: "album", "album_photo", "album_comment", "cartoon", "photo_wall".

private fun BackendServer.desktopAlbum(pair: Store.Pair): JSONObject =
    store.records("album").firstOrNull { it["pair_id"] == pair.id && it.getIntValue("album_type") == 2 }
        ?: store.add("album", JSONObject(true).apply {
            put("pair_id", pair.id); put("album_type", 2); put("album_name", "桌面相册"); put("name", "桌面相册")
            put("cover", ""); put("cover_id", 0)
        })

private fun BackendServer.pairAlbum(call: BackendServer.Call, id: Any?): JSONObject {
    desktopAlbum(call.pair)
    return store.find("album", id)?.takeIf { it["pair_id"] == call.pair.id } ?: throw BackendServer.ApiError(400, "相册不存在")
}

private fun BackendServer.photos(album: JSONObject) =
    store.records("album_photo").filter { it["album_id"] == album["id"] }.sortedByDescending { it.getIntValue("id") }

/** The album with one page of its files, as PhotoAlbumBean.AlbumListBean reads it. */
private fun BackendServer.albumPage(call: BackendServer.Call, album: JSONObject, imagesOnly: Boolean = false): JSONObject {
    val all = photos(album)
    val files = if (imagesOnly) all.filter { it.getIntValue("file_type") == 1 } else all
    val limit = call.int("limit", 20).coerceAtLeast(1)
    val page = call.int("page", 1).coerceAtLeast(1)
    return JSONObject(true).apply {
        putAll(album)
        put("cur_page", page); put("page_num", limit); put("total_page", (files.size + limit - 1) / limit)
        put("list", files.drop((page - 1) * limit).take(limit).map { photo ->
            JSONObject(true).apply {
                putAll(photo)
                put("is_cover", photo["id"] == album["cover_id"])
                put("lastest_comment", store.records("album_comment").filter { it.getString("fid") == photo.getString("id") }.takeLast(3))
            }
        })
        put("statistics", JSONObject(true).apply {
            put("photo_num", all.count { it.getIntValue("file_type") == 1 }); put("video_num", all.count { it.getIntValue("file_type") == 2 })
        })
        put("notice", JSONObject(true).apply { put("file_num", 0); put("interact_num", 0) })
    }
}

fun BackendServer.albumEndpoints() {
    // The pair's albums with their counts, the desktop album first, and the space they use (MB)
    get("/album/list") { call ->
        desktopAlbum(call.pair)
        val albums = store.records("album").filter { it["pair_id"] == call.pair.id }
        JSONObject(true).apply {
            put("is_vip", false)
            put("space", JSONObject(true).apply {
                put("total", 1024); put("usage", store.records("album_photo").filter { p -> albums.any { it["id"] == p["album_id"] } }
                    .sumOf { it.getDoubleValue("file_size") } / 1024)
            })
            put("list", albums.map { album -> albumPage(call, album).apply { remove("list") } })
        }
    }
    get("/album/add") { call ->
        val name = call.need("name", "请输入相册名称")
        store.add("album", JSONObject(true).apply {
            put("pair_id", call.pair.id); put("album_type", 1); put("album_name", name); put("name", name); put("cover", ""); put("cover_id", 0)
        })
    }
    // A desktop photo already uploaded (link): kept in the desktop album, and the partner's app is
    // told by a "desktop" command (url) to show it on its widget
    post("/album/desktop") { call ->
        val me = call.me
        val album = desktopAlbum(call.pair)
        val photo = store.add("album_photo", JSONObject(true).apply {
            put("album_id", album["id"])
            for (key in listOf("file_type", "file_size", "link", "width", "height")) call.params[key]?.let { put(key, it) }
            put("link_thumb", call.str("link"))
            put("user_id", me.id); put("creator", me.id); put("create_time", Store.now()); put("create_date", Store.day())
        })
        queue(call.pair.other(me.id), "messages", JSONObject(true).apply {
            put("id", "desktop-${photo["id"]}"); put("from", me.id); put("to", call.pair.other(me.id)); put("type", "CMD")
            put("time", System.currentTimeMillis()); put("body", JSONObject(true).apply { put("action", "desktop") })
            put("ext", JSONObject(true).apply { put("url", call.str("link")) })
        })
        photo
    }
    get("/album/detail/{id}") { call -> albumPage(call, pairAlbum(call, call.need("id"))) }
    get("/album/images/{id}") { call -> albumPage(call, pairAlbum(call, call.need("id")), true) }
    get("/album/desktop_detail") { call -> albumPage(call, desktopAlbum(call.pair)) }
    // One file already uploaded (link, and file_cover for a video); answers it as kept.
    post("/album/upload/{id}") { call ->
        val me = call.me
        val album = pairAlbum(call, call.need("id"))
        store.add("album_photo", JSONObject(true).apply {
            put("album_id", album["id"])
            for (key in listOf("file_type", "file_size", "link", "file_cover", "file_duration", "width", "height")) call.params[key]?.let { put(key, it) }
            put("link_thumb", call.str("link_thumb") ?: call.str("link"))
            put("user_id", me.id); put("creator", me.id); put("interact_num", 0); put("new_interact", 0); put("is_illegal", false)
            put("create_time", Store.now()); put("create_date", Store.day())
        })
    }
    // Body {userid, ids}: the album's files to delete.
    post("/album/delete/{id}") { call ->
        val album = pairAlbum(call, call.need("id"))
        val ids = (call.params.getJSONArray("ids") ?: JSONArray()).map { it.toString() }
        store.records("album_photo").removeIf { it["album_id"] == album["id"] && it.getString("id") in ids }
        store.records("album_comment").removeIf { it.getString("fid") in ids }
        true
    }
    get("/album/edit") { call ->
        val album = pairAlbum(call, call.need("albumid"))
        call.str("name")?.let { album["album_name"] = it; album["name"] = it }
        photos(album).firstOrNull { it.getIntValue("id") == call.int("coverid") }?.let {
            album["cover_id"] = it["id"]; album["cover"] = it["link_thumb"]
        }
        true
    }
    get("/album/delete") { call ->
        val album = pairAlbum(call, call.need("albumid"))
        if (album.getIntValue("album_type") == 2) throw BackendServer.ApiError(400, "该相册不能删除")
        store.records("album_photo").removeIf { it["album_id"] == album["id"] }
        store.remove("album", album["id"])
    }
    // A comment (content) on file fid of the album.
    get("/album/comment/{id}") { call ->
        val me = call.me
        val photo = photos(pairAlbum(call, call.need("id"))).firstOrNull { it.getString("id") == call.need("fid") }
            ?: throw BackendServer.ApiError(400, "图片不存在")
        store.add("album_comment", JSONObject(true).apply {
            put("fid", photo.getString("id")); put("creator", me.id); put("nick_name", me.nickname); put("avatar", me.avatar)
            put("content", call.need("content", "请输入评论内容")); put("create_time", Store.now())
        })
        photo["interact_num"] = photo.getIntValue("interact_num") + 1
        true
    }
    // The comments on file fid of the album.
    get("/album/comment_list/{id}") { call ->
        pairAlbum(call, call.need("id"))
        val limit = call.int("limit", 50).coerceAtLeast(1)
        val page = call.int("page", 1).coerceAtLeast(1)
        JSONObject(true).apply {
            put("list", store.records("album_comment").filter { it.getString("fid") == call.need("fid") }.drop((page - 1) * limit).take(limit))
        }
    }
    get("/user/getCartoonImgStatus") { call ->
        val me = call.me
        JSONObject(true).apply {
            put("useFlag", store.records("cartoon").none { it["user_id"] == me.id && it["date"] == Store.day() })
            put("adCode", "cartoon"); put("posId", ""); put("platform", "")
        }
    }
    post("/user/cartoonImg") { call ->
        val me = call.me
        store.add("cartoon", JSONObject(true).apply {
            put("user_id", me.id); put("pair_id", call.pair.id); put("date", Store.day()); put("img", call.need("imgUrl"))
        }).getString("img")
    }
    // The picture saved on the pair's photo wall (imgUrl; empty: back to the default one)
    post("/user/uploadCartoonImg") { call ->
        val pair = call.pair
        val wall = store.records("photo_wall").firstOrNull { it["pair_id"] == pair.id }
            ?: store.add("photo_wall", JSONObject(true).apply { put("pair_id", pair.id) })
        wall["img"] = call.str("imgUrl") ?: ""
        JSONObject(true).apply { put("imageUrl", wall["img"]); put("homeScenesLatestId", Store.now()) }
    }
}
