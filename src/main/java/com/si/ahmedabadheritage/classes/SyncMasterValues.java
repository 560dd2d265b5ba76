/*
 * Pulls incremental changes from a remote sync endpoint into the app's local SQLite database on
 * the IntentService worker thread, and reports progress through a ResultReceiver supplied by the
 * caller. onHandleIntent sends a running status, callSyncProcess posts the stored last-sync
 * timestamp, and saveAndDeleteRecords parses the JSON reply, applying deletions first and then
 * inserts table by table. The new timestamp is written back only after every table step has run,
 * so a rejected or broken reply keeps the old timestamp for the next attempt. The receiver and the
 * status bundle are instance fields shared by all these steps.
 */
package com.si.ahmedabadheritage.classes;

import android.app.IntentService;
import android.content.Intent;
import android.os.Bundle;
import android.os.ResultReceiver;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Started with an Intent whose "receiver" extra holds a ResultReceiver; IntentService queues such
 * intents and handles them one at a time on its single worker thread, so two syncs never run this
 * code at once within one service instance.
 */
public class SyncMasterValues extends IntentService {

    /**
     * Result codes passed to ResultReceiver.send: 0 before the sync starts, 1 when it ends without
     * a parse failure (including a null or rejected reply), and 2 when an exception stops it.
     */
    public static final int STATUS_RUNNING = 0;
    public static final int STATUS_FINISHED = 1;
    public static final int STATUS_ERROR = 2;

    /**
     * Set at the start of each onHandleIntent and used later by saveAndDeleteRecords to send the
     * final status.
     */
    ResultReceiver receiver;
    String url = "http://api.sync-service.example/sync/syncmastervalues";
    /**
     * Holds the timestamp read from application_params for the current run; it is only used as the
     * request parameter.
     */
    String sLastUpdatedDate = "";
    /**
     * Recreated for each intent and reused for every status message, so each send overwrites
     * Intent.EXTRA_TEXT with the current label.
     */
    Bundle bundle = null;

    public SyncMasterValues() {

        // IntentService uses this string as the name of its worker thread.
        super(SyncMasterValues.class.getName());
    }

    /* (non-Javadoc)
     * @see	android.app.IntentService#onHandleIntent(android.content.Intent)
     */
    @Override
    protected void onHandleIntent(Intent intent) {
        // The caller must put a ResultReceiver under the key "receiver"; every status report of
        // this run goes to it.
        receiver = intent.getParcelableExtra("receiver");

        bundle = new Bundle();
        // Any exception escaping the sync, including runtime exceptions from the database helper
        // or the network call, lands in the catch below and is reported as STATUS_ERROR.
        try {
            //send the current running status

            bundle.putString(Intent.EXTRA_TEXT, "Running");
            receiver.send(STATUS_RUNNING, bundle);

            // Runs the whole fetch-and-apply cycle synchronously; it sends the final status
            // itself, so nothing follows here on success.
            getsyncRecords();

        } catch (Exception e) {

            // The bundle may still hold "Running"; putString replaces it so the receiver sees
            // "Error".
            bundle.putString(Intent.EXTRA_TEXT, "Error");
            receiver.send(STATUS_ERROR, bundle);
        }
    }

    /**
     * Reads the timestamp of the previous sync from the application_params row named
     * last_updated_at; only the first row of the query result is used.
     */
    private String getLastUpdatedDate() {
        /*
         *=============================================
         * Get the date of the last sync
         *=============================================
         */
        String sQuery = "Select attribute_value From application_params Where attribute_name = 'last_updated_at'";

        // Each method here opens its own SiCommon on the same database file rather than sharing
        // one instance.
        SiCommon siSqlite = new SiCommon(Constants.PACKEGEDIRECTORYPATH, "database/ahmedabad.sqlite");
        HashMap<String, String> row = siSqlite.getList(sQuery).get(0);

        return row.get("attribute_value");
    }

    private String callSyncProcess() {

        // Read fresh on every run, so it reflects whatever updateSyncDate stored after the last
        // successful sync.
        sLastUpdatedDate = getLastUpdatedDate();
        ServiceHandler sh = new ServiceHandler();
        List<NameValuePair> syncValuePairsData = new ArrayList<NameValuePair>();
        // The request carries one form field, last_updated_at, holding the stored timestamp.
        syncValuePairsData.add(new BasicNameValuePair("last_updated_at", sLastUpdatedDate));
        // The reply body comes back as a string and may be null; saveAndDeleteRecords treats null
        // as a finished sync with nothing to apply.
        String sResult = sh.makeServiceCall(url, ServiceHandler.POST, syncValuePairsData);

        return sResult;
    }

    private void getsyncRecords() {

        // The reply must be in hand before parsing starts, so the whole cycle runs in sequence on
        // the worker thread.
        String sResult = callSyncProcess();
        saveAndDeleteRecords(sResult);
    }

    /**
     * Each element names a table, a key column and a comma-separated list of values; for example
     * table_name "places", field_name "id_place", field_value "3,7" yields " WHERE id_place IN
     * (3,7)" on places. Values are spliced into the clause as they arrive, so any quoting of text
     * keys must already be inside field_value.
     */
    private void deleteRecordsFromLocal(JSONArray aDeletedRecords) {

        SiCommon siSqlite = new SiCommon(Constants.PACKEGEDIRECTORYPATH, "database/ahmedabad.sqlite");


        for (int nDataIndex = 0; nDataIndex < aDeletedRecords.length(); nDataIndex++) {
            try {

                JSONObject oRecordData = aDeletedRecords.getJSONObject(nDataIndex);

                String sTableName = oRecordData.getString("table_name");
                String sFieldName = oRecordData.getString("field_name");
                String sFieldValues = oRecordData.getString("field_value");

                String sWhere = " WHERE " + sFieldName + " IN (" + sFieldValues + ")";

                siSqlite.deleteRecordById(sTableName, sWhere);

            } catch (JSONException e) {
                // A malformed element is logged and skipped; the remaining deletions still run.
                e.printStackTrace();
            }

        }

    }

    /**
     * Applies the parsed reply and ends with a FINISHED or ERROR report: a null reply or a
     * responseCode other than "1" gives FINISHED with no database change and no timestamp update,
     * and a JSONException gives ERROR.
     */
    private void saveAndDeleteRecords(String sResult) {

        if (sResult != null) {
            try {

                JSONObject oResult = new JSONObject(sResult);

                // responseCode is compared as a string ignoring case; getString converts a numeric
                // 1 to "1", so either form passes.
                if (oResult.getString("responseCode").equalsIgnoreCase("1")) {

                    JSONObject oSyncData = oResult.getJSONObject("syncData");

                    // Every key read with getJSONArray below must be present as an array; a
                    // missing one throws JSONException, which skips all later steps and the
                    // timestamp update after earlier tables have already been changed.
                    if (oSyncData.getJSONArray("deleted_records").length() > 0) {

                        // Deletions run before any inserts, so rows removed on the server are gone
                        // before fresh rows arrive.
                        deleteRecordsFromLocal(oSyncData.getJSONArray("deleted_records"));

                    }

                    // place_category links are cleared for each place listed here and re-inserted
                    // from the same array further down, so the reply's set replaces the local
                    // links per place; the clear must stay ahead of the re-insert.
                    if (oSyncData.getJSONArray("place_category").length() > 0) {

                        deletePlacesCategories(oSyncData.getJSONArray("place_category"));

                    }
                    // Same clear-then-reinsert pattern for place_services, paired with
                    // savePlaceServices below.
                    if (oSyncData.getJSONArray("place_services").length() > 0) {

                        deletePlacesServices(oSyncData.getJSONArray("place_services"));

                    }

                    // Inserts then run in a fixed order: categories, category services, places,
                    // place links, media, routes, route places, services and user feedbacks; an
                    // empty array skips its step.
                    if (oSyncData.getJSONArray("categories").length() > 0) {

                        saveCategories(oSyncData.getJSONArray("categories"));

                    }
                    if (oSyncData.getJSONArray("category_services").length() > 0) {

                        saveCategoryServices(oSyncData.getJSONArray("category_services"));

                    }
                    if (oSyncData.getJSONArray("places").length() > 0) {

                        savePlaces(oSyncData.getJSONArray("places"));

                    }

                    if (oSyncData.getJSONArray("place_category").length() > 0) {

                        // Re-inserts the links that deletePlacesCategories cleared above, from the
                        // same array.
                        savePlaceCategories(oSyncData.getJSONArray("place_category"));

                    }
                    if (oSyncData.getJSONArray("place_services").length() > 0) {

                        // Re-inserts the links that deletePlacesServices cleared above.
                        savePlaceServices(oSyncData.getJSONArray("place_services"));

                    }

                    if (oSyncData.getJSONArray("place_media").length() > 0) {

                        savePlaceMedia(oSyncData.getJSONArray("place_media"));

                    }
                    if (oSyncData.getJSONArray("routes").length() > 0) {

                        saveRoutes(oSyncData.getJSONArray("routes"));

                    }

                    if (oSyncData.getJSONArray("route_places").length() > 0) {

                        saveRoutePlaces(oSyncData.getJSONArray("route_places"));

                    }
                    if (oSyncData.getJSONArray("services").length() > 0) {

                        saveServices(oSyncData.getJSONArray("services"));

                    }
                    if (oSyncData.getJSONArray("user_feedbacks_for_entities").length() > 0) {

                        saveUserFeedbacks(oSyncData.getJSONArray("user_feedbacks_for_entities"));

                    }

                    // lastUpdatedAt is read from the top-level object, not from syncData; if it is
                    // missing, the JSONException sends ERROR and the stored timestamp stays old
                    // even though the tables were already updated.
                    String updatedDate = oResult.getString("lastUpdatedAt");

                    // Written last so that a run stopped earlier repeats from the old timestamp on
                    // the next sync.
                    updateSyncDate(updatedDate);

                    bundle.putString(Intent.EXTRA_TEXT, "Finish");
                    receiver.send(STATUS_FINISHED, bundle);


                } else {

                    // A responseCode other than "1" is reported as FINISHED, not as an error, and
                    // leaves the database untouched.
                    bundle.putString(Intent.EXTRA_TEXT, "Finish");
                    receiver.send(STATUS_FINISHED, bundle);

                }


            } catch (JSONException e) {

                // Also reached when the reply is not valid JSON at all.
                bundle.putString(Intent.EXTRA_TEXT, "Error");
                receiver.send(STATUS_ERROR, bundle);

            }
        } else {

            // A null reply also counts as FINISHED, with no timestamp change.
            bundle.putString(Intent.EXTRA_TEXT, "Finish");
            receiver.send(STATUS_FINISHED, bundle);


        }
    }

    /**
     * Field names and values are positional: fieldValues[i] goes into column fieldNames[i], so
     * adding a column means inserting at the same index in both arrays; the same rule holds in
     * every save method below.
     */
    private void saveCategories(JSONArray aCategories) {

        SiCommon siSqlite = new SiCommon(Constants.PACKEGEDIRECTORYPATH, "database/ahmedabad.sqlite");
        String[] fieldNames = {"id_category", "category_name", "category_color", "category_description", "file_name", "lft", "rgt", "id_parent", "deleted", "created_at", "updated_at"};
        for (int nDataIndex = 0; nDataIndex < aCategories.length(); nDataIndex++) {
            try {

                JSONObject oRecordData = aCategories.getJSONObject(nDataIndex);

                String idCategory = oRecordData.getString("id_category");
                String categoryName = oRecordData.getString("category_name");
                String categoryColor = oRecordData.getString("category_color");
                String categoryDescription = oRecordData.getString("category_description");
                // The JSON key category_image fills the file_name column.
                String categoryImagePath = oRecordData.getString("category_image");
                String lft = oRecordData.getString("lft");
                String rgt = oRecordData.getString("rgt");
                String idParent = oRecordData.getString("id_parent");
                String deleted = oRecordData.getString("deleted");
                String createdAt = oRecordData.getString("created_at");
                String updatedAt = oRecordData.getString("updated_at");


                String[] fieldValues = {idCategory, categoryName, categoryColor, categoryDescription, categoryImagePath, lft, rgt, idParent, deleted, createdAt, updatedAt};

                siSqlite.saveRecord("categories", fieldNames, fieldValues);


            } catch (JSONException e) {
                // One bad record is logged and skipped; later categories are still saved, so a
                // partial table is possible while the run still reports FINISHED.
                e.printStackTrace();
            }
        }

    }

    /**
     * Copies category-to-service links; JSON keys and column names match one to one.
     */
    private void saveCategoryServices(JSONArray aCategoryServices) {

        SiCommon siSqlite = new SiCommon(Constants.PACKEGEDIRECTORYPATH, "database/ahmedabad.sqlite");
        String[] fieldNames = {"id_category_service", "id_category", "id_service", "created_at", "updated_at"};
        for (int nDataIndex = 0; nDataIndex < aCategoryServices.length(); nDataIndex++) {
            try {

                JSONObject oRecordData = aCategoryServices.getJSONObject(nDataIndex);


                String idCategoryService = oRecordData.getString("id_category_service");
                String idCategory = oRecordData.getString("id_category");
                String idService = oRecordData.getString("id_service");
                String createdAt = oRecordData.getString("created_at");
                String updatedAt = oRecordData.getString("updated_at");


                String[] fieldValues = {idCategoryService, idCategory, idService, createdAt, updatedAt};
                siSqlite.saveRecord("category_services", fieldNames, fieldValues);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

    }

    /**
     * Copies place rows, twenty columns each; only the address column is fed from a JSON key with
     * a different name.
     */
    private void savePlaces(JSONArray aPlaces) {

        SiCommon siSqlite = new SiCommon(Constants.PACKEGEDIRECTORYPATH, "database/ahmedabad.sqlite");
        String[] fieldNames = {"id_place", "place_name", "place_description", "address", "latitude", "longitude", "fb_page_id", "phone_number", "web_site", "price_range", "event_date", "email", "time", "in_city", "filter", "rank", "admin_rate", "deleted", "created_at", "updated_at"};


        for (int nDataIndex = 0; nDataIndex < aPlaces.length(); nDataIndex++) {
            try {

                JSONObject oRecordData = aPlaces.getJSONObject(nDataIndex);

                String idPlace = oRecordData.getString("id_place");
                String placeName = oRecordData.getString("place_name");
                String placeDescription = oRecordData.getString("place_description");
                // JSON key place_address is stored in the address column.
                String placeAddress = oRecordData.getString("place_address");
                String latitude = oRecordData.getString("latitude");
                String longitude = oRecordData.getString("longitude");
                String fbPageId = oRecordData.getString("fb_page_id");
                String phoneNumber = oRecordData.getString("phone_number");
                String webSite = oRecordData.getString("web_site");
                String priceRange = oRecordData.getString("price_range");
                String eventDate = oRecordData.getString("event_date");
                String email = oRecordData.getString("email");
                String time = oRecordData.getString("time");
                String inCity = oRecordData.getString("in_city");
                String filter = oRecordData.getString("filter");
                String rank = oRecordData.getString("rank");
                String adminRate = oRecordData.getString("admin_rate");
                String deleted = oRecordData.getString("deleted");
                String createdAt = oRecordData.getString("created_at");
                String updatedAt = oRecordData.getString("updated_at");

                String[] fieldValues = {idPlace, placeName, placeDescription, placeAddress, latitude, longitude, fbPageId, phoneNumber, webSite, priceRange, eventDate, email, time, inCity, filter, rank, adminRate, deleted, createdAt, updatedAt};

                siSqlite.saveRecord("places", fieldNames, fieldValues);

            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

    }

    /**
     * Inserts place-to-category links after deletePlacesCategories has cleared the old links of
     * the same places.
     */
    private void savePlaceCategories(JSONArray aPlaceCategories) {


        SiCommon siSqlite = new SiCommon(Constants.PACKEGEDIRECTORYPATH, "database/ahmedabad.sqlite");
        String[] fieldNames = {"id_place_category", "id_place", "id_category", "is_default_category", "created_at", "updated_at"};


        for (int nDataIndex = 0; nDataIndex < aPlaceCategories.length(); nDataIndex++) {
            try {

                JSONObject oRecordData = aPlaceCategories.getJSONObject(nDataIndex);

                String idPlaceCategory = oRecordData.getString("id_place_category");
                String idPlace = oRecordData.getString("id_place");
                String idCategory = oRecordData.getString("id_category");
                // JSON key is_default is stored in the is_default_category column.
                String isDefaultCategory = oRecordData.getString("is_default");
                String createdAt = oRecordData.getString("created_at");
                String updatedAt = oRecordData.getString("updated_at");

                String[] fieldValues = {idPlaceCategory, idPlace, idCategory, isDefaultCategory, createdAt, updatedAt};

                siSqlite.saveRecord("place_category", fieldNames, fieldValues);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

    }

    /**
     * Inserts place-to-service links after deletePlacesServices has cleared the old links of the
     * same places; keys match column names.
     */
    private void savePlaceServices(JSONArray aPlaceServices) {

        SiCommon siSqlite = new SiCommon(Constants.PACKEGEDIRECTORYPATH, "database/ahmedabad.sqlite");
        String[] fieldNames = {"id_place_service", "id_place", "id_service", "created_at", "updated_at"};


        for (int nDataIndex = 0; nDataIndex < aPlaceServices.length(); nDataIndex++) {
            try {

                JSONObject oRecordData = aPlaceServices.getJSONObject(nDataIndex);

                String idPlaceServices = oRecordData.getString("id_place_service");
                String idPlace = oRecordData.getString("id_place");
                String idService = oRecordData.getString("id_service");
                String createdAt = oRecordData.getString("created_at");
                String updatedAt = oRecordData.getString("updated_at");

                String[] fieldValues = {idPlaceServices, idPlace, idService, createdAt, updatedAt};

                siSqlite.saveRecord("place_services", fieldNames, fieldValues);

            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

    }

    /**
     * Copies media rows per place; the file name is stored as given, and no file is fetched here.
     */
    private void savePlaceMedia(JSONArray aPlaceMedia) {

        SiCommon siSqlite = new SiCommon(Constants.PACKEGEDIRECTORYPATH, "database/ahmedabad.sqlite");
        String[] fieldNames = {"id_place_media", "id_place", "file_name", "default_media", "created_at", "updated_at"};


        for (int nDataIndex = 0; nDataIndex < aPlaceMedia.length(); nDataIndex++) {
            try {

                JSONObject oRecordData = aPlaceMedia.getJSONObject(nDataIndex);

                String idPlaceMedia = oRecordData.getString("id_place_media");
                String idPlace = oRecordData.getString("id_place");
                String fileName = oRecordData.getString("file_name");
                String defaultMedia = oRecordData.getString("default_media");
                String createdAt = oRecordData.getString("created_at");
                String updatedAt = oRecordData.getString("updated_at");


                String[] fieldValues = {idPlaceMedia, idPlace, fileName, defaultMedia, createdAt, updatedAt};

                siSqlite.saveRecord("place_media", fieldNames, fieldValues);

            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

    }

    /**
     * Copies route rows; two columns are fed from JSON keys with different names.
     */
    private void saveRoutes(JSONArray aRoutes) {

        SiCommon siSqlite = new SiCommon(Constants.PACKEGEDIRECTORYPATH, "database/ahmedabad.sqlite");
        String[] fieldNames = {"id_route", "route_name", "description", "kml_file_name", "route_image", "route_type", "rank", "time", "created_at", "updated_at"};


        for (int nDataIndex = 0; nDataIndex < aRoutes.length(); nDataIndex++) {
            try {

                JSONObject oRecordData = aRoutes.getJSONObject(nDataIndex);

                String idRoute = oRecordData.getString("id_route");
                String routeName = oRecordData.getString("route_name");
                // route_description goes into description, and file_name on the next line into
                // kml_file_name.
                String routeDescription = oRecordData.getString("route_description");
                String kmlFileName = oRecordData.getString("file_name");
                String routeImageFileName = oRecordData.getString("route_image");
                String routeType = oRecordData.getString("route_type");
                String rank = oRecordData.getString("rank");
                String time = oRecordData.getString("time");
                String createdAt = oRecordData.getString("created_at");
                String updatedAt = oRecordData.getString("updated_at");


                String[] fieldValues = {idRoute, routeName, routeDescription, kmlFileName, routeImageFileName, routeType, rank, time, createdAt, updatedAt};

                siSqlite.saveRecord("routes", fieldNames, fieldValues);


            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

    }

    /**
     * Copies route-to-place links; JSON keys and column names match.
     */
    private void saveRoutePlaces(JSONArray aRoutePlaces) {

        SiCommon siSqlite = new SiCommon(Constants.PACKEGEDIRECTORYPATH, "database/ahmedabad.sqlite");
        String[] fieldNames = {"id_route_place", "id_route", "id_place", "created_at", "updated_at"};

        for (int nDataIndex = 0; nDataIndex < aRoutePlaces.length(); nDataIndex++) {
            try {

                JSONObject oRecordData = aRoutePlaces.getJSONObject(nDataIndex);

                String idRoutePlace = oRecordData.getString("id_route_place");
                String idRoute = oRecordData.getString("id_route");
                String idPlace = oRecordData.getString("id_place");
                String createdAt = oRecordData.getString("created_at");
                String updatedAt = oRecordData.getString("updated_at");


                String[] fieldValues = {idRoutePlace, idRoute, idPlace, createdAt, updatedAt};

                siSqlite.saveRecord("route_places", fieldNames, fieldValues);

            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

    }

    /**
     * Copies service rows; file_name is stored as given.
     */
    private void saveServices(JSONArray aServices) {

        SiCommon siSqlite = new SiCommon(Constants.PACKEGEDIRECTORYPATH, "database/ahmedabad.sqlite");
        String[] fieldNames = {"id_service", "service_name", "file_name", "created_at", "updated_at"};


        for (int nDataIndex = 0; nDataIndex < aServices.length(); nDataIndex++) {
            try {

                JSONObject oRecordData = aServices.getJSONObject(nDataIndex);

                String idService = oRecordData.getString("id_service");
                String serviceName = oRecordData.getString("service_name");
                String serviceImage = oRecordData.getString("file_name");
                String createdAt = oRecordData.getString("created_at");
                String updatedAt = oRecordData.getString("updated_at");


                String[] fieldValues = {idService, serviceName, serviceImage, createdAt, updatedAt};

                siSqlite.saveRecord("services", fieldNames, fieldValues);

            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Copies user feedback rows; three columns differ from the JSON key that feeds them.
     */
    private void saveUserFeedbacks(JSONArray aUserFeedbacks) {

        SiCommon siSqlite = new SiCommon(Constants.PACKEGEDIRECTORYPATH, "database/ahmedabad.sqlite");
        String[] fieldNames = {"id_user_feedbacks_for_entity", "id_user", "user_name", "id_entity", "entity_type", "review", "comment", "is_liked", "is_favorite", "is_local", "created_at", "updated_at"};


        for (int nDataIndex = 0; nDataIndex < aUserFeedbacks.length(); nDataIndex++) {
            try {

                JSONObject oRecordData = aUserFeedbacks.getJSONObject(nDataIndex);

                // JSON key id_user_feedback_for_entity fills column id_user_feedbacks_for_entity.
                String idUserFeddback = oRecordData.getString("id_user_feedback_for_entity");
                String idUser = oRecordData.getString("id_user");
                // JSON key users_name fills column user_name.
                String sUserName = oRecordData.getString("users_name");
                String idEntity = oRecordData.getString("id_entity");
                String entityType = oRecordData.getString("entity_type");
                String review = oRecordData.getString("review");
                String comment = oRecordData.getString("comment");
                String isLiked = oRecordData.getString("is_liked");
                String isFavorite = oRecordData.getString("is_favorite");
                // is_local is not read from the JSON; every row saved here gets "0".
                String isLocal = "0";
                String createdAt = oRecordData.getString("created_at");
                String updatedAt = oRecordData.getString("updated_at");


                String[] fieldValues = {idUserFeddback, idUser, sUserName, idEntity, entityType, review, comment, isLiked, isFavorite, isLocal, createdAt, updatedAt};

                siSqlite.saveRecord("user_feedbacks_for_entities", fieldNames, fieldValues);

            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

    }

    /**
     * Stores the server's lastUpdatedAt in both attribute_value and updated_at of the
     * last_updated_at row, which getLastUpdatedDate reads on the next run.
     */
    private void updateSyncDate(String updatedDate) {

        SiCommon siSqlite = new SiCommon(Constants.PACKEGEDIRECTORYPATH, "database/ahmedabad.sqlite");

        String[] aFieldNames = {"attribute_value", "updated_at"};
        String[] aFieldValues = {updatedDate, updatedDate};

        // The row filter is passed as a fragment that begins with AND.
        String sWhereCondition = "AND attribute_name = 'last_updated_at'";

        siSqlite.updateRecord("application_params", aFieldNames, aFieldValues, sWhereCondition);

    }

    /**
     * Each element only needs id_place; for example id_place 12 gives " WHERE id_place =12" on
     * place_category. The value is joined in unquoted, so this form fits numeric ids.
     */
    private void deletePlacesCategories(JSONArray aDeletedPlaceIds) {

        SiCommon siSqlite = new SiCommon(Constants.PACKEGEDIRECTORYPATH, "database/ahmedabad.sqlite");

        for (int nDataIndex = 0; nDataIndex < aDeletedPlaceIds.length(); nDataIndex++) {
            try {

                JSONObject oRecordData = aDeletedPlaceIds.getJSONObject(nDataIndex);

                String sTableName = "place_category";
                String sWhere = " WHERE id_place =" + oRecordData.getString("id_place");

                siSqlite.deleteRecordById(sTableName, sWhere);

            } catch (JSONException e) {
                // A malformed element is logged and skipped, so that place keeps its old links and
                // the re-insert may add to them.
                e.printStackTrace();
            }

        }


    }

    /**
     * Same as deletePlacesCategories but for place_services; the array passed in is the one
     * savePlaceServices later inserts from.
     */
    private void deletePlacesServices(JSONArray aDeletedPlaceIds) {

        SiCommon siSqlite = new SiCommon(Constants.PACKEGEDIRECTORYPATH, "database/ahmedabad.sqlite");

        for (int nDataIndex = 0; nDataIndex < aDeletedPlaceIds.length(); nDataIndex++) {
            try {

                JSONObject oRecordData = aDeletedPlaceIds.getJSONObject(nDataIndex);

                String sTableName = "place_services";
                String sWhere = " WHERE id_place = " + oRecordData.getString("id_place");

                siSqlite.deleteRecordById(sTableName, sWhere);
            } catch (JSONException e) {
                // A malformed element is logged and skipped; the other places are still cleared.
                e.printStackTrace();
            }

        }


    }
}
