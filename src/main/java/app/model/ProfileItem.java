/*
 * Maps a sub-profile to one row of a Room table. Each stored field gets an explicit sub_profile_
 * column name. The inherited fields named in ignoredColumns, and the type field, are kept out of
 * the table.
 */
package app.model;

import androidx.annotation.NonNull;
import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

/**
 * A sub-profile of the signed-in account, one row of the SubProfileModel table.
 */
@Entity(tableName = "SubProfileModel", ignoredColumns = {"mediaId", "title", "image", "supplierKey", "themeColor"})
public class ProfileItem extends ContentItem {
    // Room fills this key on insert while it is 0, so new rows need no uid. It is separate from
    // id, which is stored in its own column.
    @PrimaryKey(autoGenerate = true)
    public long uid;

    @ColumnInfo(name = "sub_profile_id")
    public String id;

    @ColumnInfo(name = "sub_profile_parent_id")
    public String parentId;

    @ColumnInfo(name = "sub_profile_name")
    public String name;

    @ColumnInfo(name = "sub_profile_birth_date")
    public String birthday;

    @ColumnInfo(name = "sub_profile_gender")
    public String gender;

    @ColumnInfo(name = "sub_profile_character_name")
    public String characterName;

    @ColumnInfo(name = "sub_profile_character_id")
    public String characterId;

    @ColumnInfo(name = "sub_profile_character_img")
    public String characterIcon;

    @ColumnInfo(name = "sub_profile_character_thumbnail")
    public String characterThumbnail;

    @ColumnInfo(name = "sub_profile_token")
    public String token;

    /** "plus" marks the add-profile tile that ProfilesLoadTask appends; not stored. */
    @androidx.room.Ignore
    public String type;
}
