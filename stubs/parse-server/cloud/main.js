// Stands in for the app's own Parse backend: the Cloud Code function that Fragment1 calls when the translate
// page has loaded. It answers the JavaScript expression that reads the translation out of the page, with its
// single quotes written as < and >, which the app turns back into quotes.
Parse.Cloud.define('googleResult2', () => 'document.getElementById(<result_box>).innerHTML');
