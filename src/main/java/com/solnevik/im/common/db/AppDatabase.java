/*
 * Room database holding four entity tables at schema version 17, with AppTypeConverters converting
 * field types for storage. It exposes four abstract DAO getters, and Room supplies their
 * implementations when the database is built.
 */
package com.solnevik.im.common.db;

import androidx.room.Database;
import androidx.room.RoomDatabase;
import androidx.room.TypeConverters;

import dao.ConfirmDialog;

import entity.MessageEntity;
import entity.ActivityTracker;
import entity.PayDialog;
import entity.Nullable2;

import dao.MessageDao;
import dao.ProfileDao;
import dao.ConversationDao;

import converter.AppTypeConverters;

/**
 * Any change to these entities or their fields needs a new version number and a matching migration
 * or destructive fallback, or Room fails when it opens the database.
 */
@Database(entities = {ActivityTracker.class, PayDialog.class, Nullable2.class, MessageEntity.class}, version = 17)
@TypeConverters(AppTypeConverters.class)
public abstract class AppDatabase extends RoomDatabase {

    public abstract ConversationDao conversationDao();

    public abstract ProfileDao profileDao();

    public abstract ConfirmDialog confirmDialogDao();

    public abstract MessageDao messageDao();
}
