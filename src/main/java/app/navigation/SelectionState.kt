package app.navigation

typealias SelectionState = push.PushManager
