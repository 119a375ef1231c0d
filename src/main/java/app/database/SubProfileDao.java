/*
 * Room queries over the SubProfileModel table that add parent-scoped reads and deletes, plus
 * column-level updates, to the inherited bulk insert. Rows are grouped by sub_profile_parent_id
 * and addressed one at a time by uid.
 */
package app.database;

import androidx.room.Dao;
import androidx.room.Query;

import app.model.ProfileItem;

import java.util.List;

@Dao
public abstract class SubProfileDao extends BaseSubProfileDao {

    /**
     * Newest rows come first, by descending uid, and an unknown parent yields an empty list.
     */
    @Query("SELECT * From SubProfileModel WHERE sub_profile_parent_id =:parentId ORDER BY uid DESC")
    public abstract List<ProfileItem> getSubProfiles(String parentId);

    /**
     * The sub-profile id comes before the parent id in the parameters, and the result is null when
     * no row matches both.
     */
    @Query("SELECT * From SubProfileModel WHERE sub_profile_parent_id =:parentId AND sub_profile_id = :subProfileId")
    public abstract ProfileItem getSubProfile(String subProfileId, String parentId);

    @Query("DELETE From SubProfileModel WHERE sub_profile_parent_id = :parentId")
    public abstract void deleteSubProfile(String parentId);

    /**
     * Clears the table for every parent, while the overload taking a parentId limits the delete to
     * one parent.
     */
    @Query("DELETE From SubProfileModel")
    public abstract void deleteSubProfile();

    /**
     * Every listed column is overwritten for the row with this uid, so a null argument clears that
     * column, and sub_profile_token is left untouched.
     */
    @Query("UPDATE SubProfileModel SET sub_profile_id = :subProfileId ," +
            "sub_profile_name=:subProfileName ," +
            "sub_profile_birth_date=:subProfileBirthDate," +
            "sub_profile_gender=:subProfileGender," +
            "sub_profile_character_name=:subProfileCharacterName," +
            "sub_profile_character_id=:subProfileCharacterId," +
            "sub_profile_character_img=:subProfileCharacterImg," +
            "sub_profile_character_thumbnail=:subProfileCharacterThumbnail" +
            " WHERE uid = :uid")
    public abstract void updateSubProfile(
            long uid,
            String subProfileId,
            String subProfileName,
            String subProfileBirthDate,
            String subProfileGender,
            String subProfileCharacterName,
            String subProfileCharacterId,
            String subProfileCharacterImg,
            String subProfileCharacterThumbnail
    );

    @Query("UPDATE SubProfileModel SET sub_profile_token = :subProfileTokenValue WHERE uid = :uid")
    public abstract void updateSubProfileToken(long uid, String subProfileTokenValue);
}
