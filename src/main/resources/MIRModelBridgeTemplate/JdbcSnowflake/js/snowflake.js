// The Snowflake JavaScript procedure API, as the Snowflake import runs a procedure's body: each statement the
// body creates or executes is recorded in snowflake.results (its sqlText), and returns an empty result set.
var snowflake = (function () {
	var results = [];

	function resultSet() {
		return {
			next: function () { return false; },
			getColumnCount: function () { return 0; },
			getRowCount: function () { return 0; },
			getColumnValue: function () { return null; },
			getColumnValueAsString: function () { return ""; },
			getQueryId: function () { return ""; }
		};
	}

	function statement(options) {
		return {
			execute: function () {
				results.push({ sqlText: options.sqlText });
				return resultSet();
			},
			getSqlText: function () { return options.sqlText; },
			getRowCount: function () { return 0; },
			getNumRowsAffected: function () { return 0; }
		};
	}

	return {
		results: results,
		createStatement: function (options) {
			return statement(options);
		},
		execute: function (options) {
			return statement(options).execute();
		}
	};
})();
